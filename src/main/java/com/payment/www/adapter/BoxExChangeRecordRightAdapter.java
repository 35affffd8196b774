/*
 * Renders exchange orders with total, order time, type, order number and image, then shows action
 * buttons according to pay_status. The three buttons registered in the constructor report taps
 * through the item-child click listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxExChangeRecordBean;

import java.util.List;

public class BoxExChangeRecordRightAdapter extends BaseQuickAdapter<BoxExChangeRecordBean, BaseViewHolder> {

    private Context context;
    public BoxExChangeRecordRightAdapter(int layoutResId, @Nullable List<BoxExChangeRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_qxdd,R.id.rtv_ljzf,R.id.rtv_scdd);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxExChangeRecordBean data) {
        holder.setText(R.id.tv_amount,"总价：¥"+data.getAmount());
      holder.setText(R.id.tv_time,"下单时间："+data.getCreate_time());
      holder.setText(R.id.tv_type_name,data.getType_name());
      holder.setText(R.id.tv_order_no,"订单编号："+data.getOrder_no());
        GlideUtils.loadImage(context, data.getImage(), holder.getView(R.id.iv_img));

        // All four status views are hidden first because rows are recycled; without this reset a
        // row would keep the buttons of the order it showed before. A pay_status other than 0, 1
        // or 3 leaves them all hidden.
        holder.getView(R.id.rtv_qxdd).setVisibility(View.GONE);
        holder.getView(R.id.rtv_ljzf).setVisibility(View.GONE);
        holder.getView(R.id.rtv_scdd).setVisibility(View.GONE);
        holder.getView(R.id.rtv_ywc).setVisibility(View.GONE);
        // Status 0 offers rtv_qxdd and rtv_ljzf. Statuses 1 and 3 both offer rtv_scdd and differ
        // only in the rtv_ywc label, "已完成" (done) versus "已取消" (cancelled).
        if (data.getPay_status()==0){
            holder.setVisible(R.id.rtv_qxdd,true);
            holder.setVisible(R.id.rtv_ljzf,true);
        }else if (data.getPay_status()==1){
            holder.setVisible(R.id.rtv_scdd,true);
            holder.setVisible(R.id.rtv_ywc,true);
            holder.setText(R.id.rtv_ywc,"已完成");
        }else if (data.getPay_status()==3){
            holder.setVisible(R.id.rtv_scdd,true);
            holder.getView(R.id.rtv_ywc).setVisibility(View.VISIBLE);
            holder.setText(R.id.rtv_ywc,"已取消");
        }
    }
}
