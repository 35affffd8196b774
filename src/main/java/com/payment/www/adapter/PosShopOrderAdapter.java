/*
 * Fills order cards with the order time, amount, number, freight, a state label with its action
 * buttons, and a nested list of the order's goods. Each bind first blanks the label and hides
 * every button. The payment and delivery checks then run in order, and each later match overwrites
 * the label. Button taps reach the owner through the child-click ids registered in the
 * constructor.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PosShopOrderBean;

import java.util.List;

public class PosShopOrderAdapter extends BaseQuickAdapter<PosShopOrderBean, BaseViewHolder> {

    private Context context;

    public PosShopOrderAdapter(int layoutResId, @Nullable List<PosShopOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Six buttons are registered; rtv_yqx is not among them, so it produces no child-click
        // event.
        addChildClickViewIds(R.id.rtv_qxdd, R.id.rtv_xgdz, R.id.rtv_zf, R.id.rtv_ckwl, R.id.rtv_qrsh, R.id.rtv_lxkf);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosShopOrderBean item) {
        helper.setText(R.id.tv_time, "下单时间：" + item.getCreatetime());
        helper.setText(R.id.tv_amount, "" + item.getAmount());
        helper.setText(R.id.tv_order_no, "订单号：" + item.getOrder_no());
        // apply_type 1 shows the order's express fee; any other value shows a fixed ¥0.00. Both
        // branches make tv_face visible.
        if (item.getApply_type() == 1) {
            helper.getView(R.id.tv_face).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_face, "运费：¥" + item.getExpress_fee());
        } else {
            helper.getView(R.id.tv_face).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_face, "运费：¥0.00");
        }
        RoundTextView rtv_qxdd = helper.getView(R.id.rtv_qxdd);
        RoundTextView rtv_yqx = helper.getView(R.id.rtv_yqx);
        RoundTextView rtv_zf = helper.getView(R.id.rtv_zf);
        RoundTextView rtv_ckwl = helper.getView(R.id.rtv_ckwl);
        RoundTextView rtv_qrsh = helper.getView(R.id.rtv_qrsh);
        RoundTextView rtv_lxkf = helper.getView(R.id.rtv_lxkf);
        // This reset is needed because holders are reused; without it, a card would keep the label
        // and buttons of the order bound before it.
        helper.setText(R.id.tv_state, "");
        rtv_qxdd.setVisibility(View.GONE);
        rtv_yqx.setVisibility(View.GONE);
        rtv_zf.setVisibility(View.GONE);
        rtv_ckwl.setVisibility(View.GONE);
        rtv_qrsh.setVisibility(View.GONE);
        rtv_lxkf.setVisibility(View.GONE);

        // pay_status 0 shows the awaiting-payment label with cancel and pay; 3 shows a grey
        // cancelled label and no buttons.
        if (item.getPay_status() == 0) {
            helper.setText(R.id.tv_state, "待支付");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#ffe01212"));
            rtv_qxdd.setVisibility(View.VISIBLE);
            rtv_zf.setVisibility(View.VISIBLE);
        } else if (item.getPay_status() == 3) {
            helper.setText(R.id.tv_state, "已取消");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
        }


        // These delivery checks run after the payment ones and replace the label. With pay_status
        // 1 and deliver_status 0, the card ends as "待发货" with only the contact button. With
        // pay_status 1 and deliver_status 2, it ends as "已收货" with only the logistics button. With
        // pay_status 2 and deliver_status 0, nothing matches and the label stays blank.
        if (item.getDeliver_status() == 1) {
            rtv_ckwl.setVisibility(View.VISIBLE);
            rtv_qrsh.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "待收货");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#2D93F3"));
        }

        if (item.getDeliver_status() == 0 && item.getPay_status() == 1) {
            helper.setText(R.id.tv_state, "待发货");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#2D93F3"));
            rtv_lxkf.setVisibility(View.VISIBLE);
        }

        if (item.getDeliver_status() == 2) {
            rtv_ckwl.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "已收货");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#2D93F3"));
        }


        // The goods list gets a new layout manager and adapter on every bind, so a reused card
        // shows only this order's goods.
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TwoAdapter twoAdapter = new TwoAdapter(R.layout.item_shop_order_tow, item.getGoods());
        recyclerView.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on a goods row only rebinds the nested list and opens nothing.
                twoAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Binds one goods entry: title, price, "x" plus quantity, and its image loaded with the outer
     * adapter's context.
     */
    class TwoAdapter extends BaseQuickAdapter<PosShopOrderBean.GoodsBean, BaseViewHolder> {

        public TwoAdapter(int layoutResId, @Nullable List goods) {
            super(layoutResId, goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, PosShopOrderBean.GoodsBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_price, "" + item.getPrice());
            helper.setText(R.id.tv_num, "x" + item.getNum());
            GlideUtils.loadImage(context, item.getImage(), (ImageView) helper.getView(R.id.riv_img));
        }
    }
}
