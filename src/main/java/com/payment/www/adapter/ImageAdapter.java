/*
 * Banner adapter that gives each page a full-size ImageView and loads either thumb or thumb1 into
 * it, depending on type. updateData swaps the entries in place and refreshes all pages.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.payment.www.bean.NavigationBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<NavigationBean, ImageAdapter.ImageHolder> {

    /**
     * 0 loads thumb and 1 loads thumb1. Any other value loads no image.
     */
    public int type = 0;

    public ImageAdapter(List<NavigationBean> mDatas) {
        super(mDatas);
    }

    /**
     * Does not redraw. Pages already bound keep their old image until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    //更新数据
    public void updateData(List<NavigationBean> data) {
        // Refills the banner's own list instead of replacing it, so the banner keeps the list
        // object it was built with.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page, so its aspect ratio is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, NavigationBean data, int position, int size) {
        if (type == 0)
        {
            GlideUtils.loadImage(holder.imageView.getContext(),data.getThumb(),holder.imageView);
        }else if (type == 1)
        {
            GlideUtils.loadImage(holder.imageView.getContext(),data.getThumb1(),holder.imageView);
        }
    }


    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The holder's root view is the ImageView itself, so the cast always matches the view
            // made in onCreateHolder.
            this.imageView = (ImageView) view;
        }
    }
}
