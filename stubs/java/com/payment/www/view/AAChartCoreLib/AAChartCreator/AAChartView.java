/*
 * Stand-in for AAChartCore-Java's AAChartView (the chart library's files are not in the first
 * commit; its renderer is not rebuilt here): a plain View that keeps the last options it is
 * handed (a model is turned into options), and draws nothing of them.
 */
package com.payment.www.view.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.payment.www.view.AAChartCoreLib.AAOptionsModel.AAOptions;

public class AAChartView extends View {
    private AAOptions options;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsClearBackgroundColor(Boolean clear) {
        if (Boolean.TRUE.equals(clear)) setBackgroundColor(Color.TRANSPARENT);
    }

    public void aa_drawChartWithChartOptions(AAOptions options) {
        this.options = options;
        invalidate();
    }

    public void aa_refreshChartWithChartModel(AAChartModel model) {
        options = model.aa_toAAOptions();
        invalidate();
    }

    public AAOptions getOptions() {
        return options;
    }
}
