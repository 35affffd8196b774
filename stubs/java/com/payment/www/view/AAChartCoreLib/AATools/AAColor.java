/*
 * Stand-in for AAChartCore-Java's AAColor (the chart library's files are not in the first commit):
 * builds CSS colour strings.
 */
package com.payment.www.view.AAChartCoreLib.AATools;

public class AAColor {

    public static String rgbaColor(int red, int green, int blue, float alpha) {
        return "rgba(" + red + "," + green + "," + blue + "," + alpha + ")";
    }
}
