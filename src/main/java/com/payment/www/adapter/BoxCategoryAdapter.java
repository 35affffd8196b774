/*
 * Lists box products with title, price and image. Tapping a row's l_click area opens
 * MhDetailsActivity for that box, while taps on iv_sc go to the adapter's item-child click
 * listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.blindbox.MhDetailsActivity;
import com.payment.www.bean.BoxShopBean;

import java.util.List;

public class BoxCategoryAdapter extends BaseQuickAdapter<BoxShopBean, BaseViewHolder> {

    private Context context;
    public BoxCategoryAdapter(int layoutResId, @Nullable List<BoxShopBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Registering iv_sc makes BaseQuickAdapter forward its clicks to whatever
        // OnItemChildClickListener the owner sets.
        addChildClickViewIds(R.id.iv_sc);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxShopBean data) {
        holder.setText(R.id.tv_title,data.getTitle());
        holder.setText(R.id.tv_price,data.getPrice());
        GlideUtils.loadImage(context, data.getImage(), holder.getView(R.id.iv_img));

        // A fresh listener is set on every bind, so a recycled view always opens the box it now
        // shows. The box_id is sent as the "boxId" extra, and context must be able to start an
        // activity.
        holder.getView(R.id.l_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MhDetailsActivity.class).putExtra("boxId",data.getBox_id()));
            }
        });
    }
}
