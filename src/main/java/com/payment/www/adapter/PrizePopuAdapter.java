/*
 * Lists PrizeRecordBean periods as chips, each showing the stage and the start and end times
 * joined by 至. The chip whose adapter position equals index is highlighted. index starts at -1,
 * and since positions start at 0, nothing is highlighted until setIndex is called. setIndex only
 * stores the value, so the caller must refresh the list afterwards.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PrizeRecordBean;

import java.util.List;

public class PrizePopuAdapter extends BaseQuickAdapter<PrizeRecordBean, BaseViewHolder> {

    private Context context;
    private int index = -1;
    /**
     * Only stored and read back through its accessors; convert never uses it.
     */
    private int type = 0;

    public PrizePopuAdapter(int layoutResId, @Nullable List<PrizeRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    @Override
    protected void convert(BaseViewHolder helper, PrizeRecordBean item) {

        RoundTextView rtv_k = helper.getView(R.id.rtv_k);
        rtv_k.setText(item.getStage()+" "+item.getStart_time()+"至"+item.getEnd_time());
        // The selected chip gets no stroke, a dark fill and white text, while the others get a
        // 1-width stroke and a light fill. Both branches set all three properties so a recycled
        // chip never keeps stale styling.
        if (index == getItemPosition(item)) {
            rtv_k.getDelegate().setStrokeWidth(0);
            rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FF17181A));
            rtv_k.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rtv_k.getDelegate().setStrokeWidth(1);
            rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FFECECF0));
            rtv_k.setTextColor(context.getResources().getColor(R.color.color_33));
        }
    }
}
