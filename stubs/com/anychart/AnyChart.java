// Stand-in for the AnyChart library: makes the charts.
package com.anychart;

import com.anychart.charts.Radar;

public class AnyChart {

    public static Radar radar() {
        return new Radar();
    }
}
