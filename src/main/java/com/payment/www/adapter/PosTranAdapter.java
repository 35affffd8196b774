/*
 * Binds transaction rows showing the terminal SN, trade time and type name, with the amount and
 * the fee each placed after a "¥" sign.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PosTransactionsBean;

import java.util.List;

public class PosTranAdapter  extends BaseQuickAdapter<PosTransactionsBean, BaseViewHolder> {
    private Context context;
    public PosTranAdapter(int layoutResId, @Nullable List<PosTransactionsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosTransactionsBean item) {
            helper.setText(R.id.tv_pos_sn,item.getPos_sn());
            helper.setText(R.id.tv_time,item.getTrans_time());
            // Values are appended unformatted, so each appears exactly as the bean returns it; an
            // amount of 12.5 shows as "¥12.5".
            helper.setText(R.id.tv_amount,"¥"+item.getAmount());
            helper.setText(R.id.tv_type_name,item.getType_name());
            helper.setText(R.id.tv_fee,"¥"+item.getFee());
    }
}
