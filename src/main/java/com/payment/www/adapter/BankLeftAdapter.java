/*
 * Renders a bank name list where the row at index gets the view_left marker, main-color text and
 * the line background, and every other row gets black text on white.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BankDetailListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BankLeftAdapter extends BaseQuickAdapter<BankDetailListBean, BaseViewHolder> {

    private Context context;

    /**
     * Defaults to 0, so the first bank starts marked; a new value from setIndex shows only when
     * rows are rebound.
     */
    private int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public BankLeftAdapter(int layoutResId, @Nullable List<BankDetailListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, BankDetailListBean item) {
        holder.setText(R.id.tv_bank, item.getBank_name());

        // Both branches set every property, because a reused holder may still carry the selected
        // styling from an earlier row.
        if (getItemPosition(item) == index) {
            holder.setVisible(R.id.view_left, true);
            holder.setTextColor(R.id.tv_bank, context.getResources().getColor(R.color.main_color));
            holder.setBackgroundColor(R.id.tv_bank, context.getResources().getColor(R.color.line));
        } else {
            holder.setVisible(R.id.view_left, false);
            holder.setTextColor(R.id.tv_bank, context.getResources().getColor(R.color.black));
            holder.setBackgroundColor(R.id.tv_bank, context.getResources().getColor(R.color.white));
        }
    }

}
