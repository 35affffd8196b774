/*
 * Feeds the home banner from BannerBean items. Each page is a full-size RoundedImageView with
 * rounded corners and centre crop, showing the bean's top_image through GlideUtils.loadImage.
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
import com.payment.www.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BoxHomeBannerAdapter extends BannerAdapter<BannerBean, BoxHomeBannerAdapter.ImageHolder> {

    public BoxHomeBannerAdapter(List<BannerBean> datas) {
        super(datas);
    }

    /**
     * Clears mDatas before copying, so data must be a different list object from mDatas, or the
     * banner ends up empty.
     */
    public void updateData(List<BannerBean> data) {
        //这里简单的模拟更新数据
        mDatas.clear();
        mDatas.addAll(data);
        //必须调用，刷新
        notifyDataSetChanged();
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setCornerRadius(14f);
        // CENTER_CROP fills the whole page and cuts off whatever overflows, unlike the FIT_CENTER
        // string banner.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerBean data, int position, int size) {
        GlideUtils.loadImage(holder.imageView.getContext(), data.getTop_image(), holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
