/*
 * Binds WithdrawalBean payment options into rows with bank name, code and a local image, marking
 * one row as selected. The selected row is the one whose position equals index, which starts at 0,
 * so the first option is marked by default. setIndex only stores the value, so the host must
 * refresh the rows for the mark to move.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.WithdrawalBean;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<WithdrawalBean, BaseViewHolder> {
    private Context context;
    private int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PayTypeAdapter(int layoutResId, @Nullable List<WithdrawalBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, WithdrawalBean item) {
        holder.setText(R.id.tv_name, item.getBank_name());
        holder.setText(R.id.tv_describe, item.getBank_code());
        // getImg supplies a drawable resource id, since it goes straight to setImageResource.
        holder.setImageResource(R.id.imageView, item.getImg());
        // With index 2, the third row gets ic_quan_2 and all others ic_quan_1; an index outside
        // the list marks no row.
        if (getItemPosition(item) == index) {
            holder.setImageResource(R.id.iv_chcek, R.mipmap.ic_quan_2);
        } else {
            holder.setImageResource(R.id.iv_chcek, R.mipmap.ic_quan_1);

        }

    }
}
