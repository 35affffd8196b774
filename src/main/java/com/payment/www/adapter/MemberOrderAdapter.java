/*
 * Binds MemberOrderBean orders into rows with order time, amount, product title, order number and
 * image, plus status views chosen by pay_status. The three RoundTextView buttons rtv_qxdd,
 * rtv_scdd and rtv_ljzf are registered for child clicks, so the host handles them by row position.
 * Each bind first hides all five status views and then shows only those for the current status.
 * This keeps a recycled row from showing another order's buttons.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.MemberOrderBean;

import java.util.List;

public class MemberOrderAdapter extends BaseQuickAdapter<MemberOrderBean, BaseViewHolder> {
    private Context context;

    public MemberOrderAdapter(int layoutResId, @Nullable List<MemberOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_qxdd, R.id.rtv_scdd, R.id.rtv_ljzf);
    }


    @Override
    protected void convert(BaseViewHolder holder, MemberOrderBean item) {
        holder.setText(R.id.tv_time, "下单时间：" + item.getCreatetime());
        // Appending "" makes the amount a CharSequence, so a numeric amount is shown as text
        // rather than being taken as a string resource id.
        holder.setText(R.id.tv_amount, item.getAmount() + "");
        // The title is read from the nested products object, so each bound order needs one.
        holder.setText(R.id.tv_name, item.getProducts().getTitle());
        holder.setText(R.id.tv_order_no, "订单号：" + item.getOrder_no());

        GlideUtils.loadImage(context, item.getThumb2(), (ImageView) holder.getView(R.id.riv_img));
        RoundTextView rtv_qxdd = holder.getView(R.id.rtv_qxdd);
        RoundTextView rtv_scdd = holder.getView(R.id.rtv_scdd);
        RoundTextView rtv_ljzf = holder.getView(R.id.rtv_ljzf);
        TextView tv_ywc = holder.getView(R.id.tv_ywc);
        TextView tv_yqx = holder.getView(R.id.tv_yqx);
        // Hiding everything first means the branches below only have to turn views on.
        rtv_qxdd.setVisibility(View.GONE);
        rtv_scdd.setVisibility(View.GONE);
        rtv_ljzf.setVisibility(View.GONE);
        tv_ywc.setVisibility(View.GONE);
        tv_yqx.setVisibility(View.GONE);

        // 0 shows the cancel and pay buttons, 1 shows tv_ywc, and any other value shows tv_yqx and delete.
        if (item.getPay_status() == 0) {
            rtv_qxdd.setVisibility(View.VISIBLE);
            rtv_ljzf.setVisibility(View.VISIBLE);
        } else if (item.getPay_status() == 1) {
            tv_ywc.setVisibility(View.VISIBLE);
        } else {
            tv_yqx.setVisibility(View.VISIBLE);
            rtv_scdd.setVisibility(View.VISIBLE);
        }


    }
}
