/*
 * Lists the goods inside a box with title, price, image and win share shown as a whole percent.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxDetailsBean;
import com.payment.www.util.Arith;

import java.util.List;

public class BoxDetailsGoodsAdapter extends BaseQuickAdapter<BoxDetailsBean.GoodsBean, BaseViewHolder> {

    private Context context;
    public BoxDetailsGoodsAdapter(int layoutResId, @Nullable List<BoxDetailsBean.GoodsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxDetailsBean.GoodsBean data) {
        holder.setText(R.id.tv_title,data.getTitle());
        // intValue cuts the result of Arith.mul(prop, 100) toward zero, so a result of 25.7 shows
        // as 25% and is never rounded up.
        holder.setText(R.id.tv_prop,"中奖占比："+new  Double(Arith.mul(data.getProp(),100)).intValue()+"%");
        // Appending "" turns the price into text whatever its type.
        holder.setText(R.id.tv_price,data.getPrice()+"");
        GlideUtils.loadImage(context, data.getImage(), holder.getView(R.id.riv_img));
    }
}
