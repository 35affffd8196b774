/*
 * Shows a strip of image URL thumbnails and outlines the one at position index with a 1-width
 * main-colour border. The others get a zero-width border. index defaults to 0, so the first
 * thumbnail starts outlined. setIndex only stores the new value.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.R;

import java.util.List;

public class ShopBannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private int index = 0;

    public ShopBannerAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundLinearLayout rl = helper.getView(R.id.rl);

        // getItemPosition looks the string up in the data list. If the same URL appears twice,
        // both copies resolve to the first match's position and share its highlight state.
        if ( getItemPosition(item) == index) {

            rl.getDelegate().setStrokeWidth(1);
            rl.getDelegate().setStrokeColor(context.getResources().getColor(R.color.main_color));//边框颜色

        }else{
            rl.getDelegate().setStrokeWidth(0);
            rl.getDelegate().setStrokeColor(Color.parseColor("#f5f5f5"));//边框颜色
        }

        GlideUtils.loadImage(context, item, helper.getView(R.id.riv_img));
    }
}
