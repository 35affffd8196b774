/*
 * Fills each deposit record row with the POS serial, creation time, remark, amount, bound user and
 * name, each as plain text.
 */
package com.payment.www.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.DepositBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class DepositAdapter extends BaseQuickAdapter<DepositBean, BaseViewHolder> {

    /**
     * Stored but not read by convert.
     */
    private Context context;

    public DepositAdapter(int layoutResId, List<DepositBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, DepositBean item) {
        baseViewHolder.setText(R.id.tv_pos_sn, item.getPos_sn());
        baseViewHolder.setText(R.id.tv_created_at, item.getCreated_at());
        baseViewHolder.setText(R.id.tv_remark, item.getRemark());
        // The yuan sign is prepended to the amount as given, with no number formatting.
        baseViewHolder.setText(R.id.tv_amount, "¥" + item.getAmount());
        baseViewHolder.setText(R.id.tv_bind_user, item.getBind_user());
        baseViewHolder.setText(R.id.tv_name, item.getName());
    }
}
