/*
 * Binds PosChoicDialogBean options into rows of two text views, one with the title and one with
 * info and rate joined by a space. A single selected row is tracked by index, which starts at -1,
 * so no row is selected until setIndex is called. The selected row draws both texts in
 * color_FF1A1A1A and bold; every other row uses color_5917181A and the default typeface.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PosChoicDialogBean;

import java.util.List;

public class PosChoicSxDialogAdapter extends BaseQuickAdapter<PosChoicDialogBean, BaseViewHolder> {
    private Context context;
    private int index = -1;


    public PosChoicSxDialogAdapter(int layoutResId, @Nullable List<PosChoicDialogBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    @Override
    protected void convert(BaseViewHolder holder, PosChoicDialogBean item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_value = holder.getView(R.id.tv_value);
        tv_name.setText(item.getTitle());
        // Info a and rate 0.6 give "a 0.6"; a null part prints as "null".
        tv_value.setText(item.getInfo() + " " + item.getRate());
        // getItemPosition finds the item's index in the data list for the comparison; both
        // branches set colour and typeface, so recycled rows are fully restyled, but setIndex
        // alone does not redraw until the host notifies the adapter.
        if (index == getItemPosition(item)) {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_FF1A1A1A));
            tv_value.setTextColor(context.getResources().getColor(R.color.color_FF1A1A1A));
            tv_name.setTypeface(Typeface.DEFAULT_BOLD);
            tv_value.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_5917181A));
            tv_value.setTextColor(context.getResources().getColor(R.color.color_5917181A));
            tv_name.setTypeface(Typeface.DEFAULT);
            tv_value.setTypeface(Typeface.DEFAULT);

        }


    }
}
