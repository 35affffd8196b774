/*
 * Lists navigation entries, each with name, description, remark, a price shown with a leading plus
 * sign, and an icon loaded through GlideUtils. Taps on the tv_ed view go to the host's child-click
 * listener.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.NavigationBean;

import java.util.List;

public class TaksAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {

    private Context context;
    public TaksAdapter(int layoutResId, @Nullable List<NavigationBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Registering tv_ed lets the host tell taps on that view apart from taps on the rest of
        // the row.
        addChildClickViewIds(R.id.tv_ed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NavigationBean data) {
        helper.setText(R.id.tv_name, data.getName());
        helper.setText(R.id.tv_desc, data.getDesc());
        helper.setText(R.id.tv_remark, data.getRemark());
        // A price of 10 is shown as "+10".
        helper.setText(R.id.tv_price, "+" + data.getPrice());
        GlideUtils.loadImage(context,data.getIcon(),helper.getView(R.id.iv_img));

    }



}
