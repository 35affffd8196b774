/*
 * Ranked list of strings: each row shows the text and its 1-based rank. The first three ranks each
 * get their own color and the rest share a grey.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HistyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public HistyAdapter(int res, List<String> list, Context context) {
        super(res, list);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_title, item);
        // Example: position 0 shows "1". The position is taken from the holder, so a duplicate
        // string keeps the rank and color of its own row.
        int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        // The addition runs before the string concatenation, so position 2 gives "3", not "12".
        baseViewHolder.setText(R.id.tv_number,  1 + position + "");

        // Each branch sets a color, so a recycled row never keeps the color of its previous rank.
        if (position == 0) {
            baseViewHolder.setTextColor(R.id.tv_number, Color.parseColor("#FFA900"));
        } else if (position == 1) {
            baseViewHolder.setTextColor(R.id.tv_number, Color.parseColor("#00B893"));
        } else if (position == 2) {
            baseViewHolder.setTextColor(R.id.tv_number, Color.parseColor("#ED3944"));
        } else {
            baseViewHolder.setTextColor(R.id.tv_number, Color.parseColor("#9B9B9B"));
        }


    }
}
