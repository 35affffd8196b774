/*
 * Binds each PrizeBean row to its layout. Username, ranking and money go into text views. The
 * avatar URL is passed to GlideUtils together with the stored Context, which this image load is
 * the only use of.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PrizeBean;

import java.util.List;

public class PrizeAdapter extends BaseQuickAdapter<PrizeBean, BaseViewHolder> {

    private Context context;

    public PrizeAdapter(int layoutResId, @Nullable List<PrizeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeBean item) {
        helper.setText(R.id.tv_username, item.getUsername());
        helper.setText(R.id.tv_ranking, item.getRanking());
        helper.setText(R.id.tv_money, item.getMoney());
        GlideUtils.loadImage(context, item.getAvatar(),helper.getView(R.id.civ_header));
    }
}
