// Stand-in for the AnyChart library: a View drawing the chart it is given on its Canvas. A tap
// shows the tooltip of the nearest point. It runs no scripts: script lines handed to its
// JsListener are only kept, in order.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.anychart.charts.Radar;

import java.util.ArrayList;
import java.util.List;

public class AnyChartView extends View {
    private final List<String> jsLines = new ArrayList<>();
    private final JsListener jsListener = jsLines::add;
    private Radar chart;

    public interface JsListener {

        void onJsLineAdd(String line);
    }

    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsListener getJsListener() {
        return jsListener;
    }

    public void setChart(Radar chart) {
        this.chart = chart;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            chart.draw(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chart == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && chart.select(event.getX(), event.getY(), getResources().getDisplayMetrics().density)) {
            invalidate();
        }
        return true;
    }
}
