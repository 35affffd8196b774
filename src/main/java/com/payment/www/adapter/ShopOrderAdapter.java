/*
 * Renders the list of shop orders. Each row shows time, amount, state text, order number, fare and
 * discounted price. An integer status2 chooses the state text color and which of five action
 * buttons appear. The host receives taps on those buttons through child-click ids registered in
 * the constructor. Each row also builds a nested vertical list of the order's goods with
 * TwoAdapter.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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
import com.payment.www.bean.ShopOrderBean;

import java.util.List;

public class ShopOrderAdapter extends BaseQuickAdapter<ShopOrderBean, BaseViewHolder> {

    private Context context;
    public ShopOrderAdapter(int layoutResId, @Nullable List<ShopOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Registering these ids routes taps on the five action buttons to the host's child-click
        // listener, not the row click.
        addChildClickViewIds(R.id.rtv_qxdd,R.id.rtv_xgdz,R.id.rtv_zf,R.id.rtv_ckwl,R.id.rtv_qrsh);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopOrderBean data) {
        helper.setText(R.id.tv_time, "下单时间：" + data.getCreate_time());

        helper.setText(R.id.tv_amount, data.getAmount());
        helper.setText(R.id.tv_state, data.getState());

        helper.setText(R.id.tv_order_no, "订单号：" + data.getOrder_no());

        // Only the exact strings "0", "0.00" and "0.0" hide the fare, so a value such as "0.000"
        // or "5.00" leaves it visible.
        if(data.getFare().equals("0") || data.getFare().equals("0.00")|| data.getFare().equals("0.0")){
            helper.setVisible(R.id.tv_fare,false);
        }else{
            helper.setVisible(R.id.tv_fare,true);
        }
        // The fare text is set even when hidden, so the view holds current data if it is later
        // shown.
        helper.setText(R.id.tv_fare, "运费：¥" + data.getFare());
        helper.setText(R.id.tv_zkj, "折扣价：¥" + data.getScore_price());

        RoundTextView rtv1 = helper.getView(R.id.rtv_qxdd);
        RoundTextView rtv2 = helper.getView(R.id.rtv_xgdz);
        RoundTextView rtv3 = helper.getView(R.id.rtv_zf);
        RoundTextView rtv4 = helper.getView(R.id.rtv_ckwl);
        RoundTextView rtv5 = helper.getView(R.id.rtv_qrsh);

        TextView tvState = helper.getView(R.id.tv_state);
        // On the first bind of a view, the layout's original text colors are saved in a tag keyed
        // by the view id. Status 2 later restores them after a recycled view was tinted for
        // another status. Statuses other than 1, 2, 3, 5 and 7 set no color here.
        if(tvState.getTag(R.id.tv_state) == null){
            tvState.setTag(R.id.tv_state, tvState.getTextColors());
        }
        if(data.getStatus2() == 1){
            //未付款
            helper.setTextColor(R.id.tv_state,context.getResources().getColor(R.color.red));
        }else if(data.getStatus2() == 2){
            tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tv_state));
        }else if(data.getStatus2() == 3){
            //  已发货
            helper.setTextColor(R.id.tv_state,context.getResources().getColor(R.color.main_color));
        }else if(data.getStatus2() == 5 || data.getStatus2() ==7){
            helper.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
        }

        // All five buttons are hidden first so a recycled row never keeps buttons from an earlier
        // order. Status 1 then shows three buttons, status 2 shows two, status 3 shows two, and
        // any other status shows none.
        rtv1.setVisibility(View.GONE);
        rtv3.setVisibility(View.GONE);
        rtv2.setVisibility(View.GONE);
        rtv4.setVisibility(View.GONE);
        rtv5.setVisibility(View.GONE);

        if(data.getStatus2() == 1){
            rtv1.setVisibility(View.VISIBLE);
            rtv3.setVisibility(View.VISIBLE);
            rtv2.setVisibility(View.VISIBLE);
        }else if(data.getStatus2() == 2){
            rtv2.setVisibility(View.VISIBLE);
            rtv1.setVisibility(View.VISIBLE);
        }else if(data.getStatus2() == 3){
            rtv4.setVisibility(View.VISIBLE);
            rtv5.setVisibility(View.VISIBLE);
        }



        // The goods list is rebuilt on every bind with a new vertical layout manager and adapter
        // over this order's goods.
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        TwoAdapter twoAdapter = new TwoAdapter(R.layout.item_shop_order_tow,data.getGoods());
        recyclerview.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                twoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * TwoAdapter is an inner, non-static class, so it can use the outer adapter's context for
     * image loading.
     */
    class TwoAdapter extends BaseQuickAdapter<ShopOrderBean.GoodsBean, BaseViewHolder>{

        public TwoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShopOrderBean.GoodsBean data) {
            helper.setText(R.id.tv_title, data.getTitle());
            helper.setText(R.id.tv_different, data.getDifferent());
            // Appending "" turns the price into a String whatever its type, so setText receives
            // text rather than a number.
            helper.setText(R.id.tv_price, data.getPrice() + "");
            helper.setText(R.id.tv_num, "x" + data.getNum());
            GlideUtils.loadImage(context,data.getImage(),helper.getView(R.id.riv_img));
        }
    }



}
