/*
 * Binds user rows showing nickname, avatar, a follow button styled by follow state, and a gender
 * icon. Taps on rtv_gz go to the item-child click listener. The button's look depends only on
 * getGetIs_follow, so it changes once that value changes and the row is rebound.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PubuBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommenuntyMyfoloowAdapter extends BaseQuickAdapter<PubuBean, BaseViewHolder> {
    private Context context;

    public CommenuntyMyfoloowAdapter(int layoutResId, List<PubuBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_gz);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PubuBean item) {
        RoundTextView rtv_gz = (RoundTextView) helper.getView(R.id.rtv_gz);
        helper.setText(R.id.tv_name, item.getNickname());
        // getGetIs_follow equal to 1 gives the #BBBCCD background with the followed label. Any
        // other value gives #2D93F3 with the follow label.
        if (item.getGetIs_follow() == 1) {
            rtv_gz.getDelegate().setBackgroundColor(Color.parseColor("#BBBCCD"));//设置背景色
            rtv_gz.setText("已关注");
        } else {
            rtv_gz.getDelegate().setBackgroundColor(Color.parseColor("#2D93F3"));//设置背景色
            rtv_gz.setText("+ 关注");
        }

        // Gender 1 and gender 2 each pick an icon. Any other value, such as 0, hides iv_gender so
        // a reused row does not keep the last icon.
        if (item.getGender() == 1) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.iv_nan);
        } else if (item.getGender() == 2) {
            helper.getView(R.id.iv_gender).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_gender, R.mipmap.iv_nv);
        } else {
            helper.getView(R.id.iv_gender).setVisibility(View.GONE);
        }
        GlideUtils.loadImage(context, item.getAvatar(), (ImageView) helper.getView(R.id.riv_header));
    }
}
