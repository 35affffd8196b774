/*
 * Lists withdrawal records, showing bank name, date, amount, an optional remark, a fee and a
 * per-transaction fee. The amount is always displayed with a leading minus sign, and its color
 * depends on whether the source string already had one. Taps on tv_ed go to the host's child-click
 * listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.WithdrawRecordBean;

import java.util.List;

public class WithdrawlRecordAdapter extends BaseQuickAdapter<WithdrawRecordBean, BaseViewHolder> {

    private Context context;
    public WithdrawlRecordAdapter(int layoutResId, @Nullable List<WithdrawRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WithdrawRecordBean data) {
        // Prefixing "" turns the bank name into a String, so a null name shows as the text "null".
        helper.setText(R.id.tv_type, "" + data.getBank_name());
        helper.setText(R.id.tv_date,data.getCreated_at());
        helper.setText(R.id.tv_count,data.getAmount());
        // An amount of "-50" is shown blue as it is. An amount of "50" is shown grey and rewritten
        // as "-50".
        if(data.getAmount().substring(0,1).equals("-")){
            helper.setTextColor(R.id.tv_count, Color.parseColor("#FF0091FF"));
        }else{
            helper.setTextColor(R.id.tv_count, Color.parseColor("#FF333333"));
            helper.setText(R.id.tv_count,"-" + data.getAmount());
        }

        // The remark is hidden when it is null or empty. Both branches set visibility, so a
        // recycled row never keeps the previous row's remark state.
        if(TextUtils.isEmpty(data.getRemark())){
            helper.getView(R.id.tv_remark).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_remark, ""+data.getRemark());
        }

        helper.setText(R.id.tv_balance, "手续费：" + data.getCharge());
        helper.setText(R.id.tv_transaction_fee,"笔数费：" + data.getTransaction_fee());

    }



}
