// Stand-in for the MPAndroidChart library: on a radar chart, the value scale from the centre out.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
