// Stand-in for the AnyChart library: one data row, a map of named fields.
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {
    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    protected void setValue(String key, String value) {
        values.put(key, value);
    }
}
