/*
 * Renders one coin ledger row per BoxBillBean: title, amount, time, the cur_amount line with a
 * blind-coin change label, and an image. The amount is coloured by its sign.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxBillBean;

import java.util.List;

public class BoxBillAdapter extends BaseQuickAdapter<BoxBillBean, BaseViewHolder> {

    private Context context;
    public BoxBillAdapter(int layoutResId, @Nullable List<BoxBillBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxBillBean data) {
        holder.setText(R.id.tv_title,data.getTitle());
        holder.setText(R.id.tv_amount,data.getAmount()+"");
        // The sign test is textual: any "-" in the amount string, such as "-5.00", picks the first
        // colour, while "5.00" picks the second. The amount must be non-null here because contains
        // is called on it.
        if (data.getAmount().contains("-")){
        holder.setTextColor(R.id.tv_amount, Color.parseColor("#ff6DD400"));
        }else{
            holder.setTextColor(R.id.tv_amount, Color.parseColor("#ffd0021b"));
        }
        holder.setText(R.id.tv_time,data.getCreated_at());
        holder.setText(R.id.tv_cur_amount,"盲币变动："+data.getCur_amount());
        GlideUtils.loadImage(context, data.getImage(), holder.getView(R.id.civ_img));

    }
}
