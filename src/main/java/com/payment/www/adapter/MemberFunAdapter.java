/*
 * Binds generic BaseBean entries into rows with name, description text and a thumbnail loaded
 * through GlideUtils into civ_img. Each row depends only on its own item, with no position or
 * selection logic.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;

import java.util.List;

public class MemberFunAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    private Context context;

    public MemberFunAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, BaseBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_value, item.getDesc());
        // The stored context is the one GlideUtils receives for the image request.
        GlideUtils.loadImage(context, item.getThumb(), (ImageView) holder.getView(R.id.civ_img));

    }
}
