// Stand-in for the AnyChart library: alignment of the legend.
package com.anychart.enums;

public enum Align {
    CENTER
}
