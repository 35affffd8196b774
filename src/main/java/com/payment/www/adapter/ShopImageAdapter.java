/*
 * Feeds banner pages from a list of top entries, each page being a full-size image loaded from the
 * entry's top image address. The banner library calls onCreateHolder to build pages and onBindView
 * to fill them, and updateData swaps the whole data set.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.payment.www.bean.ShopBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopImageAdapter extends BannerAdapter<ShopBean.TopBean, ShopImageAdapter.ImageHolder> {

    public int type = 0;

    public void setType(int type1){
        this.type = type1;
    }

    public ShopImageAdapter(List<ShopBean.TopBean> mDatas) {
        super(mDatas);

    }

    /**
     * Replaces the contents in place rather than reassigning the list, so the base adapter keeps
     * the same list object, then redraws every page.
     */
    public void updateData(List<ShopBean.TopBean> data){
        //更新数据
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder 或者错开

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Pages are bare ImageViews built in code with no layout file. ImageHolder depends on
        // this, because it casts the root view straight to ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims whatever overflows, so images of any aspect
        // ratio cover the banner.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }



    @Override
    public void onBindView(ImageHolder holder, ShopBean.TopBean data, int position, int size) {
        // Uses the holder view's own context, so binding needs no context stored in the adapter.
        GlideUtils.loadImage(holder.imageView.getContext(),data.getTop_image(),holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
