// Stand-in for the AnyChart library: a radar chart's settings and line series, as the account page
// builds them (its LoadChart, which nothing calls, is the one user, so the chart draws nothing).
package com.anychart.charts;

import com.anychart.core.radar.series.Line;
import com.anychart.data.Mapping;
import com.anychart.enums.Align;

import java.util.ArrayList;
import java.util.List;

public class Radar {
    private final List<Line> lines = new ArrayList<>();
    private final Scale yScale = new Scale();
    private final Axis xAxis = new Axis();
    private final Legend legend = new Legend();
    private final Tooltip tooltip = new Tooltip();
    private String title;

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
}
