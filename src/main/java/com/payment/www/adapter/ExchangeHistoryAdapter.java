/*
 * Binds each exchange history row: bank name as the title, an icon loaded from the icon path, the
 * creation time, and the integral amount.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ExchangeHistoryBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ExchangeHistoryAdapter extends BaseQuickAdapter<ExchangeHistoryBean, BaseViewHolder> {

    /**
     * Passed to Glide for the icon load.
     */
    private Context context;

    public ExchangeHistoryAdapter(int layoutResId, List<ExchangeHistoryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ExchangeHistoryBean item) {
        baseViewHolder.setText(R.id.title_text, item.getBank_name());

        GlideUtils.loadImage(context,item.getIcon_path(), (ImageView) baseViewHolder.getView(R.id.image));
        baseViewHolder.setText(R.id.date_text, item.getCreate_at());
        // The integral gets a leading plus sign, so 300 is shown as "+300".
        baseViewHolder.setText(R.id.right_text, "+"+item.getIntegral()+"");
    }
}
