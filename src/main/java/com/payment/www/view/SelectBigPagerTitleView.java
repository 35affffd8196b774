/*
 * A pager title that switches between a selected and a normal text size and typeface as the
 * indicator selects or deselects it. By default the current tab is 16 and bold and the others are
 * 14 and regular.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelectBigPagerTitleView extends SimplePagerTitleView {
    public int texeSizeSelected = 16;
    public int texeSizeNormal = 14;
    public Typeface texeTypefaceSelected = Typeface.DEFAULT_BOLD;
    public Typeface texeTypefaceNormal = Typeface.DEFAULT;

    public SelectBigPagerTitleView(Context context) {
        super(context);
    }

    /**
     * The setters take effect on the next selection change, not immediately.
     */
    public void setTexeSizeSelected(int texeSizeSelected) {
        this.texeSizeSelected = texeSizeSelected;
    }

    public void setTexeSizeNormal(int texeSizeNormal) {
        this.texeSizeNormal = texeSizeNormal;
    }

    public void setTexeTypefaceSelected(Typeface texeTypefaceSelected) {
        this.texeTypefaceSelected = texeTypefaceSelected;
    }

    public void setTexeTypefaceNormal(Typeface texeTypefaceNormal) {
        this.texeTypefaceNormal = texeTypefaceNormal;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // TextView.setTextSize reads the value in sp.
        setTextSize(texeSizeSelected);
        setTypeface(texeTypefaceSelected);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(texeSizeNormal);
        setTypeface(texeTypefaceNormal);
    }
}
