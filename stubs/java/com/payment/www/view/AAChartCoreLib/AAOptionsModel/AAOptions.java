/*
 * Stand-in for AAChartCore-Java's AAOptions (the chart library's files are not in the first
 * commit): the chart options, copied from an AAChartModel when made (later changes to the model
 * do not reach them).
 */
package com.payment.www.view.AAChartCoreLib.AAOptionsModel;

import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartModel;

public class AAOptions {
    public final String chartType;
    public final String[] categories;
    public final Object[] series;
    public final Object[] colors;
    public final String stacking;
    public final Boolean legendEnabled, xAxisVisible, yAxisVisible, dataLabelsEnabled;
    public final AAScrollablePlotArea scrollablePlotArea;

    public AAOptions(AAChartModel model) {
        chartType = model.chartType;
        categories = model.categories;
        series = model.series;
        colors = model.colorsTheme;
        stacking = model.stacking;
        legendEnabled = model.legendEnabled;
        xAxisVisible = model.xAxisVisible;
        yAxisVisible = model.yAxisVisible;
        dataLabelsEnabled = model.dataLabelsEnabled;
        scrollablePlotArea = model.scrollablePlotArea;
    }
}
