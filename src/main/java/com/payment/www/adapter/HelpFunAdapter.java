/*
 * Binds each help entry to a row showing its name and the image from its icon2 field.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.HelpFunBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HelpFunAdapter extends BaseQuickAdapter<HelpFunBean, BaseViewHolder> {

    private Context context;

    public HelpFunAdapter(int res, List<HelpFunBean> list, Context context) {
        super(res, list);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, HelpFunBean item) {
        baseViewHolder.setText(R.id.tv_name, item.getName());
        // Uses the adapter's own getContext rather than the stored context field.
        GlideUtils.loadImage(getContext(),item.getIcon2(), (ImageView) baseViewHolder.getView(R.id.iv_img));
    }
}
