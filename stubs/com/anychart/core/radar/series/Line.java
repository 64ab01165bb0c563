// Stand-in for the AnyChart library: a line series of a radar chart, with its mapping, name and
// markers.
package com.anychart.core.radar.series;

import com.anychart.data.Mapping;
import com.anychart.enums.MarkerType;

public class Line {
    private final Mapping mapping;
    private final Markers markers = new Markers();
    private String name = "";

    public Line(Mapping mapping) {
        this.mapping = mapping;
    }

    public void name(String name) {
        this.name = name;
    }

    public Markers markers() {
        return markers;
    }

    public static class Markers {
        private boolean enabled;
        private double size = 4d;

        public Markers enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        // Markers are drawn as circles, the one type offered.
        public Markers type(MarkerType type) {
            return this;
        }

        public Markers size(double size) {
            this.size = size;
            return this;
        }
    }
}
