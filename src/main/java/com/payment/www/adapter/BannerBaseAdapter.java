/*
 * Supplies the pages of a banner carousel: each NavigationBean becomes one full-size, rounded,
 * center-cropped image loaded from its thumb value.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payment.www.bean.NavigationBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner图片适配
 */
public class BannerBaseAdapter extends BannerAdapter<NavigationBean, BannerBaseAdapter.ImageHolder> {


    public BannerBaseAdapter(List<NavigationBean> mDatas) {
        super(mDatas);
    }


    /**
     * Replaces the contents of the adapter's list in place, then calls notifyDataSetChanged so
     * every page is rebound; an empty list leaves the banner with no pages.
     */
    public void updateData(List<NavigationBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // One RoundedImageView serves as both the page view and the holder's ImageView; corner
        // radius 12 and CENTER_CROP fill the page without distortion.
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setCornerRadius(12.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, NavigationBean data, int position, int size) {
        //数据绑定
        GlideUtils.loadImage(holder.imageView.getContext(), data.getThumb(), holder.imageView);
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
