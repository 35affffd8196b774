/*
 * Binds MerchantBean entries into rows with title, description, count, icon and a percent field
 * whose content depends on the row's position. The description block ll_desc is hidden when desc
 * is empty. The first row in the data list shows its count in parentheses in tv_percent, while
 * later rows show their percent value there.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.MerchantBean;

import java.util.List;

public class MerchantAdapter extends BaseQuickAdapter<MerchantBean, BaseViewHolder> {
    private Context context;

    public MerchantAdapter(int layoutResId, @Nullable List<MerchantBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, MerchantBean item) {

        // desc is expected to be non-null here; only an exactly empty string hides ll_desc, so a
        // string of spaces keeps it visible.
        if (item.getDesc().equals("")) {
            holder.getView(R.id.ll_desc).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_desc).setVisibility(View.VISIBLE);

        }
        // At position 0 with num 5 the text is "( 5 )"; at any other position with percent 3 it is
        // "3".
        if (getItemPosition(item) == 0) {
            holder.setText(R.id.tv_percent, "( " + item.getNum() + " )");
        } else {
            holder.setText(R.id.tv_percent, "" + item.getPercent());
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesc());
        // tv_num always shows num, so the first row shows the count in both tv_num and tv_percent.
        holder.setText(R.id.tv_num, item.getNum() + "");
        GlideUtils.loadImage(context, item.getIcon(), (ImageView) holder.getView(R.id.iv_img));

    }
}
