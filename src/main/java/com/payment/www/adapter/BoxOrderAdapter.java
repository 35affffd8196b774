/*
 * Renders box orders with the goods image, price and title, the order number, the time and a state
 * label. It then picks the state badge colour and the action buttons from pay_status, is_deliver
 * and prize_status. The seven buttons registered in the constructor report taps through the
 * item-child click listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.BoxOrderBean;

import java.util.List;

public class BoxOrderAdapter extends BaseQuickAdapter<BoxOrderBean, BaseViewHolder> {

    private Context context;
    public BoxOrderAdapter(int layoutResId, @Nullable List<BoxOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_qx,R.id.rtv_qfk,R.id.rtv_cwl,R.id.rtv_ckjp,R.id.rtv_qkj,R.id.rtv_xzdz,R.id.rtv_hgjp);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxOrderBean data) {
        RoundTextView rt1 = holder.getView(R.id.rtv_state);
        GlideUtils.loadImage(context, data.getGoods().getImage(), holder.getView(R.id.riv_iv));
        holder.setText(R.id.tv_amount,data.getGoods().getNeed_price()+"");
        holder.setText(R.id.tv_order_no,"订单号："+data.getOrder_no());
        holder.setText(R.id.tv_time,"下单时间："+data.getCreate_time());
        holder.setText(R.id.rtv_state,data.getState());
        holder.setText(R.id.tv_title,data.getGoods().getTitle());

        // Every button starts hidden because rows are recycled. The branches below only turn
        // buttons on, so without this reset a row would show buttons left over from another order.
        holder.getView(R.id.rtv_qx).setVisibility(View.GONE);
        holder.getView(R.id.rtv_qfk).setVisibility(View.GONE);
        holder.getView(R.id.rtv_cwl).setVisibility(View.GONE);
        holder.getView(R.id.rtv_ckjp).setVisibility(View.GONE);
        holder.getView(R.id.rtv_qkj).setVisibility(View.GONE);
        holder.getView(R.id.rtv_xzdz).setVisibility(View.GONE);
        holder.getView(R.id.rtv_hgjp).setVisibility(View.GONE);

        // 0未支付 1已支付 3已取消
            if (data.getPay_status()==0){//    未支付
                // Unpaid orders get their own badge colour and the rtv_qx and rtv_qfk buttons.
                rt1.getDelegate().setBackgroundColor(Color.parseColor("#E02020"));
                holder.setVisible(R.id.rtv_qx,true);
                holder.setVisible(R.id.rtv_qfk,true);
            }else if ((data.getPay_status()==1)){
            // For a paid order the delivery check runs first. An undelivered order with
            // prize_status 1 adds rtv_xzdz, and a delivered order adds rtv_cwl.
            if (data.getIs_deliver()==0){//      0未发货 1已发货
                if (data.getPrize_status()==1){
                    holder.setVisible(R.id.rtv_xzdz,true);
                }
            }else{
                rt1.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
                holder.setVisible(R.id.rtv_cwl,true);
            }
                // This prize check always runs after the delivery check and sets the badge colour
                // again, so its colour wins. For example, a delivered order with prize_status 1
                // ends with a white badge and both rtv_cwl and rtv_ckjp shown. Status 0 adds
                // rtv_qkj, and any status other than 0 or 1 adds rtv_ckjp with a further badge
                // colour.
                if (data.getPrize_status()==0){
                    rt1.getDelegate().setBackgroundColor(Color.parseColor("#3383CF"));
                    holder.getView(R.id.rtv_qkj).setVisibility(View.VISIBLE);
                }else  if (data.getPrize_status()==1){
                    rt1.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.setVisible(R.id.rtv_ckjp,true);
                }else{
                    rt1.getDelegate().setBackgroundColor(Color.parseColor("#80999999"));
                    holder.setVisible(R.id.rtv_ckjp,true);
                }
        }else if (data.getPay_status()==3){
                rt1.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
            }
    }
}
