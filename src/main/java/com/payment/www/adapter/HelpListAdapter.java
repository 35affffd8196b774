/*
 * Lists help entries by title and shows the rtv_r marker only on the first three rows.
 */
package com.payment.www.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.HelpFunBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HelpListAdapter extends BaseQuickAdapter<HelpFunBean, BaseViewHolder> {

    /**
     * Stored but not read by convert.
     */
    private Context context;

    public HelpListAdapter(int res, List<HelpFunBean> list, Context context) {
        super(res, list);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, HelpFunBean item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());

        // Positions 0 to 2 show the marker. setVisible(false) makes it INVISIBLE, so the row keeps
        // its layout space.
        if (getItemPosition(item) < 3)
        {
            baseViewHolder.setVisible(R.id.rtv_r,true);
        } else {
            baseViewHolder.setVisible(R.id.rtv_r,false);
        }
    }
}
