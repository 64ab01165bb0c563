// Stand-in for the MPAndroidChart library: the chart's list of data set labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
