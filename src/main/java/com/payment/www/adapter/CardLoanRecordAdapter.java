/*
 * Binds card and loan record entries to plain text rows: creation time in tv_time, type name in
 * tv_name and amount in tv_price. Each value is taken straight from the bean with no formatting,
 * so anything shown must already be in the returned values.
 */
package com.payment.www.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.CardLoanRecordBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CardLoanRecordAdapter extends BaseQuickAdapter<CardLoanRecordBean, BaseViewHolder> {
    private Context context;

    public CardLoanRecordAdapter(int layoutResId, List<CardLoanRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CardLoanRecordBean item) {
        helper.setText(R.id.tv_time, item.getCreated_at());
        helper.setText(R.id.tv_name, item.getType_name());
        helper.setText(R.id.tv_price, item.getAmount());
    }

}
