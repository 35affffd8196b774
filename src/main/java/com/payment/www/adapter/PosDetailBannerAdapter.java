/*
 * Shows a list of image URLs as banner pages. onCreateHolder builds each page as a full-size
 * ImageView in code, the holder keeps that view, and onBindView loads the page's URL into it
 * through GlideUtils. updateData replaces the page contents in place and redraws every page.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PosDetailBannerAdapter extends BannerAdapter<String, PosDetailBannerAdapter.ImageHolder> {
    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }


    public PosDetailBannerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    /**
     * Empties and refills the list the base adapter already holds, so the adapter keeps reading
     * the same object. Because clear runs first, data must not be that same list.
     */
    public void updateData(List<String> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //轮播适配器改造
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String imageUrl, int position, int size) {
        GlideUtils.loadImage(holder.imageView.getContext(), imageUrl, holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }


}
