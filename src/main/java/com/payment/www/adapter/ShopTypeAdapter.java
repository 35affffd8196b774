/*
 * Lists shop categories as name labels and highlights the one whose position equals index with a
 * filled background and white text. index starts at -1, so no category is highlighted until
 * setIndex is called, and the caller must refresh the list after calling it.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopCategoryBean;

import java.util.List;

public class ShopTypeAdapter extends BaseQuickAdapter<ShopCategoryBean, BaseViewHolder> {

    private Context context;
    public ShopTypeAdapter(int layoutResId, @Nullable List<ShopCategoryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    int index = -1;

    public void setIndex(int index){
        this.index = index;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopCategoryBean data) {
        helper.setText(R.id.tv_name, data.getName());

        // With index 1, the second category gets the highlighted style. Every other row gets the
        // plain background and grey text, so recycled rows never keep the highlight.
        if(getItemPosition(data) == index){
            helper.setBackgroundResource(R.id.tv_name,R.drawable.roun_login_ra4);
            helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.white));
        }else{
            helper.setBackgroundResource(R.id.tv_name,R.drawable.bg_ra4_f0);
            helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.color_61));
        }

    }



}
