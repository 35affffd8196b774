/*
 * Binds Marketbean member entries into rows with username, referrer, registration time, team size,
 * an avatar and a level icon. Both images load through GlideUtils, the avatar through its header
 * loader. The constructor registers iv_call for child clicks, so a tap on it reaches the host's
 * child-click listener with the row position instead of triggering the row's item click.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.Marketbean;

import java.util.List;

public class MarketAdapter extends BaseQuickAdapter<Marketbean, BaseViewHolder> {
    private Context context;

    public MarketAdapter(int layoutResId, @Nullable List<Marketbean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Registered in the constructor so the ids are in place before any holder is created and
        // wired for clicks.
        addChildClickViewIds(R.id.iv_call);
    }


    @Override
    protected void convert(BaseViewHolder holder, Marketbean item) {

        holder.setText(R.id.tv_name, item.getUsername());
        holder.setText(R.id.tv_re_username, "推荐人：" + item.getRe_username());
        holder.setText(R.id.tv_time, "注册时间：" + item.getCreatetime());
        // Each text line is a fixed prefix label followed by the raw field value.
        holder.setText(R.id.tv_number,"团队人数：" +  item.getNumber());
        GlideUtils.loadImageHeader(context, item.getAvatar(), (ImageView) holder.getView(R.id.civ_header));
        GlideUtils.loadImage(context, item.getLevel_icon(), (ImageView) holder.getView(R.id.iv_level));
    }
}
