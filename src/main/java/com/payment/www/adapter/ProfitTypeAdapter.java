/*
 * Renders BaseBean names as selectable chips. The chip at position index gets a red stroke and red
 * text, and the others are grey. index defaults to 0, so the first chip starts selected. setIndex
 * only stores the new value, so the caller must notify the adapter to redraw.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;

import java.util.List;

public class ProfitTypeAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    private Context context;
    private int index = 0;

    public ProfitTypeAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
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
    protected void convert(BaseViewHolder helper, BaseBean item) {

        RoundTextView rtv_k = helper.getView(R.id.rtv_k);
        rtv_k.setText(item.getName());


        // Both branches set stroke and text colour so a recycled chip never keeps the previous
        // item's selection state.
        if (index == getItemPosition(item)) {
            rtv_k.getDelegate().setStrokeColor(context.getResources().getColor(R.color.red));
            rtv_k.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            rtv_k.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_99));
            rtv_k.setTextColor(context.getResources().getColor(R.color.color_99));
        }
    }
}
