/*
 * Binds a list of IntegralProfitBean groups, each row showing the group's date above a nested
 * vertical list of its ListBean entries. Each time a group is bound, convert gives the inner
 * RecyclerView a fresh LinearLayoutManager and a new TwoAdapter over that group's list. This means
 * a recycled row always shows the entries of the group just bound. The stored context is used to
 * build that layout manager.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.IntegralProfitBean;

import java.util.List;

public class IntegralProfitAdapter extends BaseQuickAdapter<IntegralProfitBean, BaseViewHolder> {
    private Context context;

    public IntegralProfitAdapter(int layoutResId, @Nullable List<IntegralProfitBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, IntegralProfitBean item) {
        holder.setText(R.id.tv_time, "" + item.getDate());
        RecyclerView rlyt = holder.getView(R.id.recyclerview);

        rlyt.setLayoutManager(new LinearLayoutManager(context));
        // A new inner adapter per bind replaces whatever adapter a recycled row held for an
        // earlier group; item.getList() becomes the inner data as is.
        TwoAdapter oneAdapter = new TwoAdapter(R.layout.item_integral_profit_two, item.getList());

        rlyt.setAdapter(oneAdapter);
    }

    class TwoAdapter extends BaseQuickAdapter<IntegralProfitBean.ListBean, BaseViewHolder> {

        /**
         * The raw List parameter lets the group's list pass through without a generic type check.
         */
        public TwoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralProfitBean.ListBean item) {
            helper.setText(R.id.title, item.getType_name());
            // Level and username are each wrapped in parentheses, e.g. level 2 and user a give
            // "(2)(a)".
            helper.setText(R.id.level_name, "(" + item.getLevel() + ")" + "(" + item.getUsername() + ")");
            helper.setText(R.id.text, "订单号：" + item.getOrder_no());
            helper.setText(R.id.price, item.getAmount());

        }
    }
}
