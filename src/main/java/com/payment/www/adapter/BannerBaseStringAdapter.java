/*
 * Does the same banner paging as BannerBaseAdapter but over plain image strings, each passed
 * directly to GlideUtils. Corners stay square because no radius is set.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner图片适配
 */
public class BannerBaseStringAdapter extends BannerAdapter<String, BannerBaseStringAdapter.ImageHolder> {

    public List<String> getmDatas() {
        return mDatas;
    }

    /**
     * A field of its own, set to the list given to the constructor; getmDatas returns it and
     * updateData refills it in place.
     */
    List<String> mDatas;

    public BannerBaseStringAdapter(List<String> mDatas) {
        super(mDatas);
        this.mDatas = mDatas;

    }


    /**
     * Clears the list, adds all of data and calls notifyDataSetChanged so every page is rebound;
     * an empty data list leaves the banner with no pages.
     */
    public void updateData(List<String> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and crops the overflow rather than letterboxing the
        // image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        //数据绑定
        GlideUtils.loadImage(holder.imageView.getContext(), data, holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The cast works only because onCreateHolder passes an ImageView as the root view.
            this.imageView = (ImageView) view;

        }
    }


}
