/*
 * Binds each home goods item to a row showing its title, its price as given, and its image loaded
 * with Glide.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.HomeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomePosAdapter extends BaseQuickAdapter<HomeBean.GoodsBean, BaseViewHolder> {

    /**
     * Stored but not used. The image load uses the adapter's getContext.
     */
    private Context context;

    public HomePosAdapter(int layoutResId, List<HomeBean.GoodsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, HomeBean.GoodsBean item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // The price string is shown as is, with no currency sign or formatting added.
        baseViewHolder.setText(R.id.tv_price, item.getPrice());
        GlideUtils.loadImage(getContext(), item.getImage(), (ImageView) baseViewHolder.getView(R.id.iv_img));
    }
}
