/*
 * Renders a leaderboard whose rank number comes from each row's adapter position plus one, not
 * from the bean. type picks the value column: 1 shows profit with a ¥ sign, 2 shows the activation
 * count, and 3 shows trade money. Any other type leaves that text view untouched. The first three
 * rows show a medal image instead of the number.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.RankingBean;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankingBean, BaseViewHolder> {

    private Context context;
    /**
     * Defaults to 1, the profit view. setType only stores the value, so rows already bound keep
     * their old text until the list is refreshed.
     */
    private int type = 1;

    public RankingAdapter(int layoutResId, @Nullable List<RankingBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean item) {

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_num, (getItemPosition(item) + 1) + "");
        if (type == 1) {
            helper.setText(R.id.tv_value, "¥" + item.getProfit() + "");

        } else if (type == 2) {
            helper.setText(R.id.tv_value, "激活量：" + item.getActive_num());
        }

        if (type == 3) {
            helper.setText(R.id.tv_value, "¥" + item.getTrade_money());
        }

        GlideUtils.loadImageHeader(context, item.getAvatar(), helper.getView(R.id.civ_header));

        // Positions 0 to 2 show the medal and hide the number, and every later row reverses both.
        // Setting both visibilities matters for recycling: a holder moved from row 1 to row 5
        // would otherwise keep its medal.
        if (getItemPosition(item) < 3) {
            helper.getView(R.id.iv_jp).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
            if (getItemPosition(item) == 0) {
                helper.setImageResource(R.id.iv_jp, R.mipmap.iv_ranking_1);
            } else if (getItemPosition(item) == 1) {
                helper.setImageResource(R.id.iv_jp, R.mipmap.iv_ranking_2);
            } else if (getItemPosition(item) == 2) {
                helper.setImageResource(R.id.iv_jp, R.mipmap.iv_ranking_3);
            }
        } else {
            helper.getView(R.id.iv_jp).setVisibility(View.GONE);
            helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        }
    }
}
