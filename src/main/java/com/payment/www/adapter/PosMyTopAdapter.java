/*
 * Shows a row of counters, each a title plus its value followed by "台". index marks the selected
 * counter, drawn in white text while the others use color_33. It starts at 0, so the first counter
 * is selected before any setIndex call.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PosMyBan;

import java.util.List;

public class PosMyTopAdapter extends BaseQuickAdapter<PosMyBan, BaseViewHolder> {
    private Context context;
    private int index = 0;

    public PosMyTopAdapter(int layoutResId, @Nullable List<PosMyBan> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosMyBan item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_value, item.getValue() + "台");
        // The highlight follows the item's position in the data list, so after setIndex the rows
        // must be bound again for the color to move.
        if (index == getItemPosition(item)) {
            helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_value, context.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.color_33));
            helper.setTextColor(R.id.tv_value, context.getResources().getColor(R.color.color_33));
        }
    }
}
