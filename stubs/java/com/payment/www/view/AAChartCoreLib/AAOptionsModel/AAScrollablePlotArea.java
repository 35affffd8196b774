/*
 * Stand-in for AAChartCore-Java's AAScrollablePlotArea (the chart library's files are not in the
 * first commit): the width past which the plot area scrolls.
 */
package com.payment.www.view.AAChartCoreLib.AAOptionsModel;

public class AAScrollablePlotArea {
    public Integer minWidth;

    public AAScrollablePlotArea minWidth(Integer prop) {
        minWidth = prop;
        return this;
    }
}
