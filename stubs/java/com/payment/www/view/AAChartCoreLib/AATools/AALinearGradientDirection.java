/*
 * Stand-in for AAChartCore-Java's AALinearGradientDirection (the chart library's files are not in
 * the first commit): the directions of a gradient fill that the code uses.
 */
package com.payment.www.view.AAChartCoreLib.AATools;

public enum AALinearGradientDirection {
    ToTop,
    ToBottom
}
