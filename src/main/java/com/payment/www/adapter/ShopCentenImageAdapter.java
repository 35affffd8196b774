/*
 * Feeds a youth Banner with ShopBean.CenterBean items. Each page is an ImageView built in code
 * that fills its parent and is center-cropped. onBindView loads the item's center_image URL into
 * it through GlideUtils. updateData replaces the list contents and calls notifyDataSetChanged so
 * every page redraws.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.payment.www.bean.ShopBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopCentenImageAdapter extends BannerAdapter<ShopBean.CenterBean, ShopCentenImageAdapter.ImageHolder> {

    /**
     * Stored by setType but not read by any method here.
     */
    public int type=0;


    public ShopCentenImageAdapter(List<ShopBean.CenterBean> datas) {
        super(datas);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void updateData(List<ShopBean.CenterBean> data) {
        // Refills the existing mDatas in place rather than assigning a new list. Passing mDatas
        // itself would empty it before addAll runs.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ShopBean.CenterBean data, int position, int size) {

        GlideUtils.loadImage(holder.imageView.getContext(),data.getCenter_image(),holder.imageView);

    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
