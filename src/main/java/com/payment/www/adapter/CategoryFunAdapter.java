/*
 * Binds generic BaseBean entries to a row with a name in tv_name and an icon loaded by GlideUtils
 * into iv_img.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CategoryFunAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    private Context context;

    public CategoryFunAdapter(int layoutResId, List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // getContext() here is the base adapter's own context, used for the Glide load.
        GlideUtils.loadImage(getContext(), item.getIcon(), (ImageView) helper.getView(R.id.iv_img));

    }
}
