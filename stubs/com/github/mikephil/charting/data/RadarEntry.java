// Stand-in for the MPAndroidChart library: a radar chart value; its place in the data set gives
// its spoke.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
