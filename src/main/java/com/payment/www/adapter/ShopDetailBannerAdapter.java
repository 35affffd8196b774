/*
 * Feeds a youth Banner with plain image URL strings. Each page is an ImageView built in code that
 * matches its parent. onBindView loads the URL into it through GlideUtils. updateData clears and
 * refills mDatas in place, then calls notifyDataSetChanged so every page is redrawn.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopDetailBannerAdapter extends BannerAdapter<String, ShopDetailBannerAdapter.ImageHolder> {

    /**
     * Only stored by setType; nothing here reads it.
     */
    public int type=0;


    public ShopDetailBannerAdapter(List<String> datas) {
        super(datas);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void updateData(List<String> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole picture visible inside the page, possibly leaving margins,
        // unlike the center crop in ShopCentenImageAdapter.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {

        GlideUtils.loadImage(holder.imageView.getContext(),data,holder.imageView);

    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
