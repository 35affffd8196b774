/*
 * Binds each integral exchange order: product (bank name), integral used, order number, time,
 * credited amount, a colored status label and the product icon. A failure reason line appears only
 * for status 2. Taps on tv_ed go to the adapter's child-click listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.IntegralOrderBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class InergraOrderAdapter extends BaseQuickAdapter<IntegralOrderBean, BaseViewHolder> {

    private Context context;

    public InergraOrderAdapter(int layoutResId, List<IntegralOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Only this view's taps reach the child-click listener set by the hosting screen.
        addChildClickViewIds(R.id.tv_ed);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, IntegralOrderBean item) {
        baseViewHolder.setText(R.id.tv_product, item.getBank_name());
        baseViewHolder.setText(R.id.tv_count, "积分兑换量：" + item.getIntegral());
        baseViewHolder.setText(R.id.tv_order, "订单号：" + item.getOrder_no());
        baseViewHolder.setText(R.id.tv_time, item.getCreate_at());
        // The amount gets a leading plus and a yuan suffix, so 50 is shown as "+50元".
        baseViewHolder.setText(R.id.tv_profit, "+" + item.getAmount()+"元");

        // 0 shows "under review" and 1 shows "passed". Any other value shows the "failed" label.
        // Text and color are both set in every branch so recycled rows reset.
        if (item.getStatus() == 0) {
            baseViewHolder.setText(R.id.tv_state, "审核中");
            baseViewHolder.setTextColor(R.id.tv_state, Color.parseColor("#FF5600"));
        } else if (item.getStatus() == 1) {
            baseViewHolder.setText(R.id.tv_state, "已通过");
            baseViewHolder.setTextColor(R.id.tv_state, Color.parseColor("#66CC99"));
        } else {
            baseViewHolder.setText(R.id.tv_state, "审核失败");
            baseViewHolder.setTextColor(R.id.tv_state, Color.parseColor("#EC3744"));
        }

        GlideUtils.loadImage(context, item.getIcon_path(), (ImageView) baseViewHolder.getView(R.id.iv_product));

        // The reason line is shown only for status 2 and is GONE otherwise, so a reused row
        // doesn't keep an old reason.
        if (item.getStatus() == 2) {
            baseViewHolder.getView(R.id.tv_message).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_message, "失败原因：" + item.getRemark());
        } else {
            baseViewHolder.getView(R.id.tv_message).setVisibility(View.GONE);
        }
    }
}
