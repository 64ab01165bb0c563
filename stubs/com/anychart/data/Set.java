// Stand-in for the AnyChart library: the rows a chart draws from.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set {
    final List<DataEntry> entries = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> data) {
        entries.clear();
        entries.addAll(data);
    }

    public Mapping mapAs(String mapping) {
        return new Mapping(this, mapping);
    }
}
