/*
 * Stand-in for RxTool's TTabLayout (com.tamsiree.rxui, not served by any registry here): a row of
 * tabs from setTabData, an indicator line under the selected one, OnTabSelectListener on taps.
 * Layout attributes: styleable TTabLayout (tl_*).
 */
package com.tamsiree.rxui.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.payment.www.R;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import java.util.ArrayList;

public class TTabLayout extends TabStrip {
    private final float indicatorHeight, indicatorWidth, iconWidth, iconHeight;
    private final boolean iconVisible;
    private ArrayList<TabLayoutModel> tabs = new ArrayList<>();

    public TTabLayout(Context context) {
        this(context, null);
    }

    public TTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TTabLayout);
        textSelectColor = ta.getColor(R.styleable.TTabLayout_tl_textSelectColor, 0xFF333333);
        textUnselectColor = ta.getColor(R.styleable.TTabLayout_tl_textUnselectColor, 0xFF999999);
        textSize = ta.getDimension(R.styleable.TTabLayout_tl_textsize, dp(14));
        textBold = ta.getBoolean(R.styleable.TTabLayout_tl_textBold, false);
        indicatorColor = ta.getColor(R.styleable.TTabLayout_tl_indicator_color, textSelectColor);
        indicatorHeight = ta.getDimension(R.styleable.TTabLayout_tl_indicator_height, dp(2));
        indicatorWidth = ta.getDimension(R.styleable.TTabLayout_tl_indicator_width, -1);
        indicatorCornerRadius = ta.getDimension(R.styleable.TTabLayout_tl_indicator_corner_radius, 0);
        iconVisible = ta.getBoolean(R.styleable.TTabLayout_tl_iconVisible, false);
        iconWidth = ta.getDimension(R.styleable.TTabLayout_tl_iconWidth, dp(20));
        iconHeight = ta.getDimension(R.styleable.TTabLayout_tl_iconHeight, dp(20));
        ta.recycle();
    }

    /**
     * An empty list here leaves a row with no tabs, whereas the library's setTabData throws
     * IllegalStateException for a null or empty list; this stub has no setCurrentTab either, so
     * only taps move the selection.
     */
    public void setTabData(ArrayList<TabLayoutModel> tabEntities) {
        tabs = new ArrayList<>(tabEntities);
        CharSequence[] titles = new CharSequence[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.get(i).getTabTitle();
        }
        setTitles(titles);
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        if (!iconVisible) return;
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            int icon = i == currentTab ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            TextView tv = (TextView) getChildAt(i);
            if (icon != 0) {
                android.graphics.drawable.Drawable d = getContext().getResources().getDrawable(icon);
                d.setBounds(0, 0, (int) iconWidth, (int) iconHeight);
                tv.setCompoundDrawables(null, d, null, null);
            } else {
                tv.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentTab >= getChildCount()) return;
        View tab = getChildAt(currentTab);
        float width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        paint.setColor(indicatorColor);
        canvas.drawRoundRect(new RectF(left, getHeight() - indicatorHeight, left + width, getHeight()),
                indicatorCornerRadius, indicatorCornerRadius, paint);
    }
}
