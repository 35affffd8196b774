/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.payment.www.util;

import android.content.Context;

public class DimensionConvert {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
