/*
 * Stand-in for AAChartCore-Java's AAChartModel (the chart library's files are not in the first
 * commit): the fluent chart description the screens build; aa_toAAOptions copies it into AAOptions.
 */
package com.payment.www.view.AAChartCoreLib.AAChartCreator;

import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAOptions;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;
import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAStyle;

/**
 * Each fluent setter stores its argument and returns this for chaining; aa_toAAOptions hands the
 * whole model to the AAOptions constructor.
 */
public class AAChartModel {
    /**
     * Fields start null here, whereas AAChartCore's AAChartModel constructor presets defaults,
     * such as the column chart type.
     */
    public String chartType;
    public String[] categories;
    public String stacking;
    public Boolean legendEnabled;
    public Boolean xAxisVisible;
    public Boolean yAxisVisible;
    public Boolean dataLabelsEnabled;
    public AAStyle dataLabelsStyle;
    public Float markerRadius;
    public String markerSymbol;
    public String markerSymbolStyle;
    public Float borderRadius;
    public Object[] colorsTheme;
    public String animationType;
    public Object[] series;
    public AAScrollablePlotArea scrollablePlotArea;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel stacking(String prop) {
        stacking = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean prop) {
        xAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel dataLabelsStyle(AAStyle prop) {
        dataLabelsStyle = prop;
        return this;
    }

    public AAChartModel markerRadius(Float prop) {
        markerRadius = prop;
        return this;
    }

    public AAChartModel markerSymbol(String prop) {
        markerSymbol = prop;
        return this;
    }

    public AAChartModel markerSymbolStyle(String prop) {
        markerSymbolStyle = prop;
        return this;
    }

    public AAChartModel borderRadius(Float prop) {
        borderRadius = prop;
        return this;
    }

    public AAChartModel colorsTheme(Object[] prop) {
        colorsTheme = prop;
        return this;
    }

    public AAChartModel animationType(String prop) {
        animationType = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }

    public AAChartModel scrollablePlotArea(AAScrollablePlotArea prop) {
        scrollablePlotArea = prop;
        return this;
    }

    public AAOptions aa_toAAOptions() {
        return new AAOptions(this);
    }
}
