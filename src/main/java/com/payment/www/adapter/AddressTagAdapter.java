/*
 * Renders tag chips: the chip at index is filled with the main color and has no border, and every
 * other chip is white with a border of width 1 and gray text.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AddressTagAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    private Context context;

    /**
     * Starts at 0, so the first tag appears selected before any pick; setIndex alone does not
     * redraw.
     */
    private int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public AddressTagAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, BaseBean item) {
        RoundTextView rtv = holder.getView(R.id.rtv_name);
        rtv.setText(item.getName());

        // The position is looked up from the item itself, so the check holds whichever recycled
        // holder draws it, and both branches reset all three properties.
        if (index == getItemPosition(item)) {
            rtv.getDelegate().setStrokeWidth(0);
            rtv.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.main_color));
            rtv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rtv.getDelegate().setStrokeWidth(1);
            rtv.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.white));
            rtv.setTextColor(context.getResources().getColor(R.color.color_c9));

        }
    }

}
