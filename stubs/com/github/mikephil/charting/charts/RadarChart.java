// Stand-in for the MPAndroidChart library: a View drawing its RadarData on a Canvas as a web of
// rings and spokes, one polygon per data set with its values, the category labels of the x axis,
// the scale labels of the y axis and the legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library's RadarChart, which is a ViewGroup, this stub is a plain View that draws
 * everything itself in onDraw and handles no touch, so the web cannot be turned by a drag or a
 * value highlighted by a tap.
 */
public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private RadarData data;
    // 0 to 1 while animateXY runs: phaseX spreads the polygons round, phaseY grows them outwards.
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float cx, cy, radius, density;
    private int count;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is kept but never drawn here, while the library draws its text in a corner
     * of the chart when it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    // Drawn on the next invalidate().
    public void setData(RadarData data) {
        this.data = data;
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        animatorX.setInterpolator(easingX);
        animatorX.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        animatorY.setInterpolator(easingY);
        animatorY.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animatorX.start();
        animatorY.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty chart draws nothing here, where the library shows its "No chart data
        // available." text instead.
        if (isEmpty()) {
            return;
        }
        density = getResources().getDisplayMetrics().density;
        count = 0;
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (IRadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                dataMin = Math.min(dataMin, set.getEntryForIndex(i).getValue());
                dataMax = Math.max(dataMax, set.getEntryForIndex(i).getValue());
            }
        }
        float min = yAxis.getAxisMinimum() != null ? yAxis.getAxisMinimum() : dataMin;
        float max = yAxis.getAxisMaximum() != null ? yAxis.getAxisMaximum() : dataMax;
        float range = max > min ? max - min : 1f;

        float labelSize = xAxis.getTextSize() * density;
        float legendHeight = legend.isEnabled() ? labelSize * 2 : 0;
        cx = getWidth() / 2f;
        cy = (getHeight() - legendHeight) / 2f;
        radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - labelSize * 3;
        if (radius <= 0) {
            return;
        }

        // The web: one ring per y label, one spoke per entry.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        int rings = Math.max(1, yAxis.getLabelCount());
        for (int ring = 1; ring <= rings; ring++) {
            path.reset();
            for (int i = 0; i < count; i++) {
                point(i, radius * ring / rings, 1f, i == 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(i, radius, 1f), y(i, radius, 1f), paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTypeface(yAxis.getTypeface());
            paint.setTextSize(yAxis.getTextSize() * density);
            for (int ring = 0; ring <= rings; ring++) {
                float value = min + range * ring / rings;
                canvas.drawText(label(yAxis, value), cx, cy - radius * ring / rings, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTypeface(xAxis.getTypeface());
            paint.setTextSize(labelSize);
            for (int i = 0; i < count; i++) {
                float r = radius + labelSize * 1.5f;
                canvas.drawText(label(xAxis, i), x(i, r, 1f) + xAxis.getXOffset() * density,
                        y(i, r, 1f) + labelSize / 3 + xAxis.getYOffset() * density, paint);
            }
        }

        for (int s = 0; s < data.getDataSets().size(); s++) {
            IRadarDataSet set = data.getDataSets().get(s);
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                point(i, radius * (set.getEntryForIndex(i).getValue() - min) / range * phaseY, phaseX, i == 0);
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTypeface(data.getValueTypeface());
            paint.setTextSize(data.getValueTextSize() * density);
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry entry = set.getEntryForIndex(i);
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(entry.getValue(), entry, s, viewPortHandler)
                        : String.valueOf(entry.getValue());
                float r = radius * (entry.getValue() - min) / range * phaseY;
                canvas.drawText(text, x(i, r, phaseX), y(i, r, phaseX) - paint.getTextSize() / 2, paint);
            }
        }

        if (legend.isEnabled()) {
            paint.setTypeface(legend.getTypeface());
            paint.setTextSize(legend.getTextSize() * density);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = labelSize;
            float baseline = getHeight() - labelSize * 0.7f;
            for (IRadarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - paint.getTextSize() * 0.8f, x + paint.getTextSize() * 0.8f, baseline, paint);
                x += paint.getTextSize() * 1.3f;
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + labelSize;
            }
        }
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : String.valueOf(value);
    }

    private void point(int index, float r, float phase, boolean first) {
        if (first) {
            path.moveTo(x(index, r, phase), y(index, r, phase));
        } else {
            path.lineTo(x(index, r, phase), y(index, r, phase));
        }
    }

    // Spoke index counts clockwise from the top.
    private double angle(int index, float phase) {
        return Math.toRadians(-90 + 360.0 * index / count * phase);
    }

    private float x(int index, float r, float phase) {
        return cx + r * (float) Math.cos(angle(index, phase));
    }

    private float y(int index, float r, float phase) {
        return cy + r * (float) Math.sin(angle(index, phase));
    }
}
