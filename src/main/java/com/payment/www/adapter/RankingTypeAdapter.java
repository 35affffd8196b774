/*
 * Shows BaseBean names as tabs. The tab at position index gets a shadow, the main-colour fill and
 * white text; the rest are flat, with a transparent fill and black text. index starts at 0, so the
 * first tab begins selected, and setIndex only stores the value. The constructor registers tv_ed
 * so its taps reach the adapter's child-click listener.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.view.ShadowContainer;

import java.util.List;

public class RankingTypeAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    private Context context;
    private int index = 0;

    public RankingTypeAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

        addChildClickViewIds(R.id.tv_ed);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.rtv_name, item.getName());

        RoundTextView rtv_name = helper.getView(R.id.rtv_name);
        ShadowContainer controlsShadow = helper.getView(R.id.controls_shadow);


        // Every branch sets the shadow, fill and text colour together, so a recycled tab never
        // carries the previous selection.
        if (getItemPosition(item) != index) {
            controlsShadow.setDrawShadow(false);
            rtv_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            rtv_name.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            controlsShadow.setDrawShadow(true);
            rtv_name.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.main_color));
            rtv_name.setTextColor(context.getResources().getColor(R.color.white));
        }



    }
}
