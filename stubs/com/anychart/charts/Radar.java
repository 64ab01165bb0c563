// Stand-in for the AnyChart library: a radar chart drawn on a Canvas by AnyChartView, with its
// title, scale rings, category labels, line series with markers, legend, and a tooltip for the
// tapped point.
package com.anychart.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.anychart.core.radar.series.Line;
import com.anychart.data.Mapping;
import com.anychart.enums.Align;

import java.util.ArrayList;
import java.util.List;

public class Radar {
    private static final int[] COLORS = {0xFF1E88E5, 0xFFEF6C00, 0xFF43A047};

    private final List<Line> lines = new ArrayList<>();
    private final Scale yScale = new Scale();
    private final Axis xAxis = new Axis();
    private final Legend legend = new Legend();
    private final Tooltip tooltip = new Tooltip();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String title;
    // Geometry of the last draw, used to find a tapped point.
    private float cx, cy, radius;
    private double min, max;
    private int count;
    // The tapped point, or -1.
    private int selectedLine = -1;
    private int selectedIndex;

    public void title(String title) {
        this.title = title;
    }

    public Scale yScale() {
        return yScale;
    }

    public Axis xAxis() {
        return xAxis;
    }

    public Legend legend() {
        return legend;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public Line line(Mapping mapping) {
        Line line = new Line(mapping);
        lines.add(line);
        return line;
    }

    public static class Scale {
        private Double minimum;
        private double minimumGap;
        private final Ticks ticks = new Ticks();

        public void minimum(double minimum) {
            this.minimum = minimum;
        }

        // Room left above the highest value, as a share of the value range.
        public void minimumGap(double minimumGap) {
            this.minimumGap = minimumGap;
        }

        public Ticks ticks() {
            return ticks;
        }
    }

    public static class Ticks {
        // 0: five rings whatever the values.
        private double interval;

        public void interval(double interval) {
            this.interval = interval;
        }
    }

    public static class Axis {
        private final Labels labels = new Labels();

        public Labels labels() {
            return labels;
        }
    }

    public static class Labels {
        // In dp: top, right, bottom, left.
        private final double[] padding = new double[4];

        public void padding(double top, double right, double bottom, double left) {
            padding[0] = top;
            padding[1] = right;
            padding[2] = bottom;
            padding[3] = left;
        }
    }

    public static class Legend {
        private boolean enabled;

        // The legend is centred, the one alignment offered.
        public Legend align(Align align) {
            return this;
        }

        public Legend enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    public static class Tooltip {
        private String format = "{%Value}";

        // "{%Value}" in the text stands for the tapped point's value.
        public void format(String format) {
            this.format = format;
        }
    }

    // Draws the chart in a box of width x height pixels; density turns dp into pixels.
    public void draw(Canvas canvas, int width, int height, float density) {
        float text = 12 * density;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        float top = 0;
        float bottom = height;
        if (title != null) {
            paint.setColor(Color.BLACK);
            canvas.drawText(title, width / 2f, text * 1.5f, paint);
            top = text * 2;
        }
        if (legend.enabled && !lines.isEmpty()) {
            bottom -= text * 2;
            drawLegend(canvas, width, bottom + text * 1.3f, text);
        }
        count = 0;
        double dataMin = Double.MAX_VALUE;
        double dataMax = -Double.MAX_VALUE;
        for (Line line : lines) {
            count = Math.max(count, line.getPointCount());
            for (int i = 0; i < line.getPointCount(); i++) {
                dataMin = Math.min(dataMin, line.getValue(i));
                dataMax = Math.max(dataMax, line.getValue(i));
            }
        }
        double[] padding = xAxis.labels.padding;
        float labelRoom = text * 4 + (float) Math.max(Math.max(padding[0], padding[1]), Math.max(padding[2], padding[3])) * density;
        cx = width / 2f;
        cy = (top + bottom) / 2f;
        radius = Math.min(width / 2f, (bottom - top) / 2f) - labelRoom;
        if (count == 0 || radius <= 0) {
            return;
        }

        min = yScale.minimum != null ? yScale.minimum : dataMin;
        max = Math.max(dataMax, min) + (Math.max(dataMax, min) - min) * yScale.minimumGap;
        double interval = yScale.ticks.interval;
        if (interval > 0) {
            max = min + Math.max(1, Math.ceil((max - min) / interval)) * interval;
        } else if (max == min) {
            max = min + 1;
        }
        int rings = interval > 0 ? (int) Math.round((max - min) / interval) : 5;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        for (int ring = 1; ring <= rings; ring++) {
            polygon(radius * ring / rings, null);
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(i, radius), y(i, radius), paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        Line first = lines.get(0);
        for (int i = 0; i < first.getPointCount(); i++) {
            double angle = angle(i);
            float out = radius + text + (float) (Math.cos(angle) >= 0 ? padding[3] : padding[1]) * density;
            float down = (float) (Math.sin(angle) >= 0 ? padding[0] : padding[2]) * density;
            canvas.drawText(first.getX(i), x(i, out), y(i, radius + text + down) + text / 3, paint);
        }

        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            paint.setColor(COLORS[l % COLORS.length]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            polygon(0, line);
            canvas.drawPath(path, paint);
            if (line.markers().isEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < line.getPointCount(); i++) {
                    float r = valueRadius(line.getValue(i));
                    canvas.drawCircle(x(i, r), y(i, r), (float) line.markers().getSize() * density, paint);
                }
            }
        }

        if (selectedLine >= 0 && selectedLine < lines.size() && selectedIndex < lines.get(selectedLine).getPointCount()) {
            double value = lines.get(selectedLine).getValue(selectedIndex);
            String label = tooltip.format.replace("{%Value}",
                    value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
            float r = valueRadius(value);
            float px = x(selectedIndex, r);
            float py = y(selectedIndex, r) - text;
            float half = paint.measureText(label) / 2 + text / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xCC333333);
            canvas.drawRect(px - half, py - text * 1.2f, px + half, py + text * 0.4f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(label, px, py, paint);
        }
    }

    private void drawLegend(Canvas canvas, int width, float baseline, float text) {
        float total = 0;
        for (Line line : lines) {
            total += text * 1.5f + paint.measureText(line.getName()) + text;
        }
        float x = (width - total) / 2f;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int l = 0; l < lines.size(); l++) {
            paint.setColor(COLORS[l % COLORS.length]);
            canvas.drawCircle(x + text / 2, baseline - text / 3, text / 3, paint);
            x += text * 1.5f;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(lines.get(l).getName(), x, baseline, paint);
            x += paint.measureText(lines.get(l).getName()) + text;
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    // Picks the point nearest to (x, y) within 24 dp for the tooltip; a tap elsewhere clears it.
    // Returns whether the choice changed.
    public boolean select(float x, float y, float density) {
        int line = -1;
        int index = 0;
        double best = 24 * density;
        for (int l = 0; l < lines.size() && count > 0; l++) {
            for (int i = 0; i < lines.get(l).getPointCount(); i++) {
                float r = valueRadius(lines.get(l).getValue(i));
                double distance = Math.hypot(x - x(i, r), y - y(i, r));
                if (distance <= best) {
                    best = distance;
                    line = l;
                    index = i;
                }
            }
        }
        boolean changed = line != selectedLine || (line >= 0 && index != selectedIndex);
        selectedLine = line;
        selectedIndex = index;
        return changed;
    }

    // Fills path with the grid ring of the given radius, or with the line's values when line is set.
    private void polygon(float ringRadius, Line line) {
        path.reset();
        int points = line == null ? count : line.getPointCount();
        for (int i = 0; i < points; i++) {
            float r = line == null ? ringRadius : valueRadius(line.getValue(i));
            if (i == 0) {
                path.moveTo(x(i, r), y(i, r));
            } else {
                path.lineTo(x(i, r), y(i, r));
            }
        }
        path.close();
    }

    private float valueRadius(double value) {
        return (float) (radius * (value - min) / (max - min));
    }

    // Clockwise from the top.
    private double angle(int index) {
        return Math.toRadians(-90 + 360.0 * index / count);
    }

    private float x(int index, float r) {
        return cx + r * (float) Math.cos(angle(index));
    }

    private float y(int index, float r) {
        return cy + r * (float) Math.sin(angle(index));
    }
}
