/*
 * Stand-in for AAChartCore-Java's AADataElement (the chart library's files are not in the first
 * commit): one data point with its own marker.
 */
package com.payment.www.view.AAChartCoreLib.AAOptionsModel;

public class AADataElement {
    public AAMarker marker;
    public Float y;

    public AADataElement marker(AAMarker prop) {
        marker = prop;
        return this;
    }

    public AADataElement y(Float prop) {
        y = prop;
        return this;
    }
}
