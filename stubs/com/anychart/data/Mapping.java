// Stand-in for the AnyChart library: a view of a Set whose fields a series reads, renamed as
// the mapping text says ("{ field: 'rowField', ... }"); fields it does not name are read as is.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Mapping {
    private final Set set;
    private final Map<String, String> fields = new HashMap<>();

    Mapping(Set set, String mapping) {
        this.set = set;
        try {
            JSONObject object = new JSONObject(mapping);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(mapping, e);
        }
    }

    public int getRowCount() {
        return set.entries.size();
    }

    public Object getValue(int row, String field) {
        String rowField = fields.get(field);
        DataEntry entry = set.entries.get(row);
        return entry.getValue(rowField != null ? rowField : field);
    }
}
