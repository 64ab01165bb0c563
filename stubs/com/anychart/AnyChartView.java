// Stand-in for the AnyChart library: a View that holds the chart it is given. It runs no scripts:
// script lines handed to its JsListener are only kept, in order.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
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
    }
}
