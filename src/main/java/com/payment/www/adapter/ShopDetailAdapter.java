/*
 * Binds each ShopDataBean to a product cell. Its title and price go into text views, and its image
 * URL is loaded into riv_img with GlideUtils using the stored Context. No child-click views are
 * registered.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopDataBean;

import java.util.List;

public class ShopDetailAdapter extends BaseQuickAdapter<ShopDataBean, BaseViewHolder> {

    private Context context;

    public ShopDetailAdapter(int layoutResId, @Nullable List<ShopDataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        GlideUtils.loadImage(context, item.getImage(), helper.getView(R.id.riv_img));
    }


}
