/*
 * Stand-in for AAChartCore-Java's AAStyle (the chart library's files are not in the first commit):
 * a text style (colour).
 */
package com.payment.www.view.AAChartCoreLib.AAOptionsModel;

public class AAStyle {
    public String color;

    public static AAStyle style(String color) {
        AAStyle style = new AAStyle();
        style.color = color;
        return style;
    }
}
