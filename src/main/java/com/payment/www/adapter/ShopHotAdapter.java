/*
 * Binds hot-selling product entries into list rows, each showing a labelled sales count, a title,
 * a price and an image that GlideUtils loads with the context given at construction.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopBean;

import java.util.List;

public class ShopHotAdapter extends BaseQuickAdapter<ShopBean.HotBean, BaseViewHolder> {

    private Context context;

    public ShopHotAdapter(int layoutResId, @Nullable List<ShopBean.HotBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }



    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopBean.HotBean data) {

        // The count is appended to a fixed label, so a count of 12 reads as the label followed by
        // 12.
        holder.setText(R.id.tv_count, "销量：" + data.getCount());
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_price, data.getPrice());
        GlideUtils.loadImage(context,data.getImage(),holder.getView(R.id.riv_img));
    }



}
