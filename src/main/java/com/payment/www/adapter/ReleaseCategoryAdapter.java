/*
 * Lists BaseBean categories as chips prefixed with "# ". The chip at position index gets a dark
 * fill and white text; the rest are light grey with darker text. setIndex only stores the value,
 * so the caller must refresh the list after changing it.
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

public class ReleaseCategoryAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    private Context context;
    private int index = -1;

    public ReleaseCategoryAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the base count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        RoundTextView rtv_k = helper.getView(R.id.rtv_k);
        rtv_k.setText("# "+item.getName());
        // The starting index of -1 never matches, because positions start at 0. Every chip
        // therefore takes the unselected style until setIndex is called.
        if (index == getItemPosition(item)) {
            rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FF17181A));
            rtv_k.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.picture_color_f2));
            rtv_k.setTextColor(context.getResources().getColor(R.color.color_55));
        }
    }
}
