/*
 * Horizontal scroll view that copies its horizontal offset onto a partner set with setScrollView;
 * linking two views each to the other keeps them in step whichever one is dragged.
 */
package com.payment.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view that scrolls its partner along (table header and body). */
public class LinkageScrollView extends HorizontalScrollView {
    private LinkageScrollView partner;

    public LinkageScrollView(Context context) {
        super(context);
    }

    public LinkageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(LinkageScrollView partner) {
        this.partner = partner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The equality check ends the echo: when the partner's scroll calls back here the offsets
        // already match, so two mutually linked views do not loop.
        if (partner != null && partner.getScrollX() != l) {
            partner.scrollTo(l, partner.getScrollY());
        }
    }
}
