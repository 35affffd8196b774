/*
 * Stand-in for RxTool's TSectionTabLayout (com.tamsiree.rxui, not served by any registry here): a
 * segmented bar of the titles from setTabData, the selected segment filled, OnTabSelectListener on
 * taps. Layout attributes: styleable TSectionTabLayout (tl_*).
 */
package com.tamsiree.rxui.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.payment.www.R;

public class TSectionTabLayout extends TabStrip {
    private final int barColor, barStrokeColor;
    private final float barStrokeWidth;

    public TSectionTabLayout(Context context) {
        this(context, null);
    }

    public TSectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TSectionTabLayout);
        textSelectColor = ta.getColor(R.styleable.TSectionTabLayout_tl_textSelectColor, 0xFFFFFFFF);
        textUnselectColor = ta.getColor(R.styleable.TSectionTabLayout_tl_textUnselectColor, 0xFF333333);
        textSize = ta.getDimension(R.styleable.TSectionTabLayout_tl_textsize, dp(13));
        textBold = ta.getBoolean(R.styleable.TSectionTabLayout_tl_textBold, false);
        indicatorColor = ta.getColor(R.styleable.TSectionTabLayout_tl_indicator_color, 0xFF333333);
        indicatorCornerRadius = ta.getDimension(R.styleable.TSectionTabLayout_tl_indicator_corner_radius, dp(4));
        barColor = ta.getColor(R.styleable.TSectionTabLayout_tl_bar_color, 0);
        barStrokeColor = ta.getColor(R.styleable.TSectionTabLayout_tl_bar_stroke_color, indicatorColor);
        barStrokeWidth = ta.getDimension(R.styleable.TSectionTabLayout_tl_bar_stroke_width, dp(1));
        ta.recycle();
    }

    /**
     * An empty array here leaves the bar with no segments, whereas the library's setTabData throws
     * IllegalStateException for null or empty titles.
     */
    public void setTabData(String[] titles) {
        setTitles(titles);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = barStrokeWidth / 2;
        RectF bar = new RectF(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        canvas.drawRoundRect(bar, indicatorCornerRadius, indicatorCornerRadius, paint);
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            paint.setColor(indicatorColor);
            canvas.drawRoundRect(new RectF(tab.getLeft(), 0, tab.getRight(), getHeight()),
                    indicatorCornerRadius, indicatorCornerRadius, paint);
        }
        if (barStrokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(barStrokeWidth);
            paint.setColor(barStrokeColor);
            canvas.drawRoundRect(bar, indicatorCornerRadius, indicatorCornerRadius, paint);
        }
    }
}
