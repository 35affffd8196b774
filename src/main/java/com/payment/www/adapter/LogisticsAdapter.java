/*
 * Binds LogisticsBean tracking entries into rows showing each entry's text and time with a marker
 * image. The first entry in the data list gets the iv_wl_n image and every later entry gets
 * iv_wl_y.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {
    private Context context;

    public LogisticsAdapter(int layoutResId, @Nullable List<LogisticsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, LogisticsBean item) {
        holder.setText(R.id.tv_context, item.getContext());
        holder.setText(R.id.tv_time, item.getTime());
        // getItemPosition looks the item up in the data list rather than using the holder, so the
        // marker follows the item's index in the data.
        if (getItemPosition(item) == 0) {
            holder.setImageResource(R.id.iv_img, R.mipmap.iv_wl_n);
        } else {
            holder.setImageResource(R.id.iv_img, R.mipmap.iv_wl_y);

        }

    }
}
