/*
 * Lists withdrawal destinations by bank name, description and bank image, and marks the chosen
 * one. The row whose position equals index shows ic_quan_2 and all others show ic_quan_1. index
 * starts at 0, so the first bank is marked by default. setIndex does not redraw, so the caller
 * refreshes the list afterward.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.WithdrawalBean;

import java.util.List;

public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawalBean, BaseViewHolder> {


    private Context context;
    public WithdrawalAdapter(int layoutResId, @Nullable List<WithdrawalBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private int index = 0;
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawalBean data) {
        helper.setText(R.id.tv_name, data.getBank_name());
        helper.setText(R.id.tv_describe, "提现到" + data.getBank_name());
        GlideUtils.loadImage(context,data.getBank_img(),helper.getView(R.id.imageView));
        // With index 1, only the second bank shows the marked image.
        if(getItemPosition(data) == index){
            helper.setImageResource(R.id.iv_chcek,R.mipmap.ic_quan_2);
        }else{
            helper.setImageResource(R.id.iv_chcek,R.mipmap.ic_quan_1);
        }


    }



}
