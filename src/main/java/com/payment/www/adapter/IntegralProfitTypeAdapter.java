/*
 * Binds a flat list of IntegralProfitBean.ListBean entries into rows with type name, level and
 * user, creation time and amount. It renders the same entry type as the nested list in
 * IntegralProfitAdapter, but puts created_at where that one puts the order number.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.IntegralProfitBean;

import java.util.List;

public class IntegralProfitTypeAdapter extends BaseQuickAdapter<IntegralProfitBean.ListBean, BaseViewHolder> {
    private Context context;

    public IntegralProfitTypeAdapter(int layoutResId, @Nullable List<IntegralProfitBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralProfitBean.ListBean item) {
        holder.setText(R.id.title, item.getType_name());
        // Same "(level)(username)" form as the nested profit list, e.g. "(2)(a)".
        holder.setText(R.id.level_name, "(" + item.getLevel() + ")" + "(" + item.getUsername() + ")");
        holder.setText(R.id.text, item.getCreated_at());
        holder.setText(R.id.price, item.getAmount());
    }

}
