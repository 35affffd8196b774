/*
 * Shows only a thumbnail image for each navigation entry, with no text.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.NavigationBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomeAgarnAdapter extends BaseQuickAdapter<NavigationBean, BaseViewHolder> {

    /**
     * Stored but not used. Loads go through the adapter's getContext.
     */
    private Context context;

    public HomeAgarnAdapter(int layoutResId, List<NavigationBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, NavigationBean item) {
        // Loads the thumb field into the row's image view.
        GlideUtils.loadImage(getContext(), item.getThumb(), (ImageView) baseViewHolder.getView(R.id.iv_img));
    }
}
