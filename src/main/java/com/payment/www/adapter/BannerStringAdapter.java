/*
 * Feeds a banner carousel from a list of image source strings. Each page is a full-size
 * RoundedImageView, and each bind hands that page's string and view to GlideUtils.loadImage.
 * updateData replaces the whole list in place and redraws every page.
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

public class BannerStringAdapter extends BannerAdapter<String, BannerStringAdapter.ImageHolder> {

    public BannerStringAdapter(List<String> datas) {
        super(datas);
    }

    /**
     * Clears mDatas before copying, so data must be a different list object from mDatas; if it
     * were the same list, clear would leave nothing to copy and the banner would end up empty.
     */
    public void updateData(List<String> data) {
        //这里简单的模拟更新数据
        mDatas.clear();
        mDatas.addAll(data);
        //必须调用，刷新
        notifyDataSetChanged();
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new RoundedImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole image visible and may leave empty margins, unlike the home
        // banner adapter, which crops.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        GlideUtils.loadImage(holder.imageView.getContext(), data, holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The cast holds because onCreateHolder is the only place in this adapter that builds
            // holders, and it always passes an ImageView.
            this.imageView = (ImageView) view;
        }
    }
}
