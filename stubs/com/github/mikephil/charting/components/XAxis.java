// Stand-in for the MPAndroidChart library: on a radar chart, the category labels round the web.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
