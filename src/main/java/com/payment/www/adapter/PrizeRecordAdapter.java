/*
 * Shows each PrizeRecordBean as one row. Its stage and its start and end times, joined by 至, go
 * into one text view, and its money amount goes into another. The stored Context is never read by
 * convert.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PrizeRecordBean;

import java.util.List;

public class PrizeRecordAdapter extends BaseQuickAdapter<PrizeRecordBean, BaseViewHolder> {

    private Context context;

    public PrizeRecordAdapter(int layoutResId, @Nullable List<PrizeRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeRecordBean item) {

        helper.setText(R.id.tv_time, item.getStage() + " " + item.getStart_time()+"至"+item.getEnd_time());
        helper.setText(R.id.tv_money, item.getMoney());

    }
}
