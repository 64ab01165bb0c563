// Stand-in for the AnyChart library: a view of a Set's rows under the field names of the mapping
// text ("{ field: 'rowField', ... }").
package com.anychart.data;

public class Mapping {
    private final Set set;
    private final String mapping;

    Mapping(Set set, String mapping) {
        this.set = set;
        this.mapping = mapping;
    }
}
