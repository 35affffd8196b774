package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopDataBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Goods rows and cards of the shop and the POS shop. Type 1 (POS shop) shows the add-to-cart
 * button iv_add, whose taps reach the host's child-click listener.
 */
public class ShopAdapter extends BaseQuickAdapter<ShopDataBean, BaseViewHolder> {
    private final Context context;
    private int type = 0;

    public ShopAdapter(int layoutResId, List<ShopDataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.iv_add);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShopDataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        GlideUtils.loadImage(context, item.getImage(), (ImageView) helper.getView(R.id.riv_img));
        if (helper.getViewOrNull(R.id.iv_add) != null) {
            helper.setGone(R.id.iv_add, type != 1);
        }
    }
}
