/*
 * Stand-in for AAChartCore-Java's AASeriesElement (the chart library's files are not in the first
 * commit): one data series (name, data, colours, line width).
 */
package com.payment.www.view.AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    public String name;
    public Object[] data;
    public Object color;
    public Object fillColor;
    public Float lineWidth;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }

    public AASeriesElement color(Object prop) {
        color = prop;
        return this;
    }

    public AASeriesElement fillColor(Object prop) {
        fillColor = prop;
        return this;
    }

    public AASeriesElement lineWidth(Float prop) {
        lineWidth = prop;
        return this;
    }
}
