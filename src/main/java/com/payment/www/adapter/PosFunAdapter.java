/*
 * Binds each navigation entry to a row, writing its name into tv_name and loading its thumbnail
 * URL into iv_img with the context given at construction.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.NavigationBean;

import java.util.List;

public class PosFunAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {
    private Context context;

    public PosFunAdapter(int layoutResId, @Nullable List<NavigationBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The image loads through the stored context, not the row's view, so that context has to
        // stay valid for as long as rows are bound.
        GlideUtils.loadImage(context, item.getThumb(), (ImageView) helper.getView(R.id.iv_img));
    }
}
