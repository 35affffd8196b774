/*
 * Shows recharge options (coin count, bonus coin, price) and outlines the selected one in red. The
 * selection is a single position held in index. convert compares each item's position with it.
 * setIndex only stores the value, so the caller must notify the adapter before the outline moves.
 */
package com.payment.www.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.payment.www.R;
import com.payment.www.bean.ExchangeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ExChangeAdapter extends BaseQuickAdapter<ExchangeBean.RechargeBean, BaseViewHolder> {

    private Context context;

    /**
     * -1 matches no row position, so nothing is outlined until a position is set.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    /**
     * Does not redraw. Existing rows keep their old outline until the adapter is notified.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public ExChangeAdapter(int layoutResId, List<ExchangeBean.RechargeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ExchangeBean.RechargeBean item) {
        // The coin suffix is appended to the coin value, for example 100 becomes "100币".
        baseViewHolder.setText(R.id.tv_coin, item.getCoin()+"币");
        baseViewHolder.setText(R.id.tv_give_coin, item.getGive_coin());
        baseViewHolder.setText(R.id.tv_price, item.getPrice());
        RoundRelativeLayout rrlK = baseViewHolder.getView(R.id.rrl_k);
        // getItemPosition looks the item up in the adapter's data list, and that position is
        // compared with the stored selection.
        if (getItemPosition(item) == index)
        {
            // A width of 1 with red marks the selection. The else branch resets both width and
            // color so a recycled row loses the outline.
            rrlK.getDelegate().setStrokeWidth(1);
            rrlK.getDelegate().setStrokeColor(context.getResources().getColor(R.color.red));
        }else {
            rrlK.getDelegate().setStrokeWidth(0);
            rrlK.getDelegate().setStrokeColor(context.getResources().getColor(R.color.transparent));
        }
    }
}
