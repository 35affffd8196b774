/*
 * Binds each ranking entry to a list row. Its title and number are shown as text, and its 1-based
 * place in the list is written into iv_jp. The first three rows get the mh_phb_ra background with
 * white text, and every later row gets a white background with color_99 text.
 */
package com.payment.www.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.RankingBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BoxRankingAdapter extends BaseQuickAdapter<RankingBean, BaseViewHolder> {
    private Context context;

    public BoxRankingAdapter(int layoutResId, List<RankingBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankingBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // getItemPosition is zero-based, so the first row shows 1. For example, index 2 shows 3
        // and still falls under the top-three style below.
        int i1 = getItemPosition(item) + 1;
        helper.setText(R.id.tv_num, item.getNumber() + "");
        helper.setText(R.id.iv_jp, i1 + "");
        if (getItemPosition(item) < 3) {
            helper.getView(R.id.iv_jp).setBackgroundResource(R.mipmap.mh_phb_ra);
            helper.setTextColor(R.id.iv_jp, context.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.iv_jp).setBackgroundColor(context.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.iv_jp, context.getResources().getColor(R.color.color_99));

        }
    }

}
