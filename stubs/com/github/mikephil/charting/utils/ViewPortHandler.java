// Stand-in for the MPAndroidChart library: stands for the chart's drawing area in the value
// formatter's arguments. Nothing here is read.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
