// Stand-in for the MPAndroidChart library: the chart's description. Nobody gives it a text, so
// there is nothing of it to draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
