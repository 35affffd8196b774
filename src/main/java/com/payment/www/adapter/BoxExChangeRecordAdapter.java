/*
 * Binds one exchange record per row as three plain texts: amount, creation time and type name.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxExChangeRecordBean;

import java.util.List;

public class BoxExChangeRecordAdapter extends BaseQuickAdapter<BoxExChangeRecordBean, BaseViewHolder> {

    private Context context;
    public BoxExChangeRecordAdapter(int layoutResId, @Nullable List<BoxExChangeRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxExChangeRecordBean data) {
        // Unlike the right-hand list, the amount has no currency prefix and the time comes from
        // created_at rather than create_time.
        holder.setText(R.id.tv_amount,data.getAmount());
      holder.setText(R.id.tv_time,data.getCreated_at());
      holder.setText(R.id.tv_type_name,data.getType_name());
    }
}
