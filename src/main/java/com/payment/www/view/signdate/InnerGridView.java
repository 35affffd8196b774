/*
 * GridView that measures itself to the full height of all its rows by replacing the height spec
 * with a very large AT_MOST limit, so it never scrolls on its own.
 */
package com.payment.www.view.signdate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView showing all its rows (no scrolling of its own). */
public class InnerGridView extends GridView {
    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the value within the size bits of a MeasureSpec,
        // whose top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
