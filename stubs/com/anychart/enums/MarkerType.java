// Stand-in for the AnyChart library: shape of the series markers.
package com.anychart.enums;

public enum MarkerType {
    CIRCLE
}
