/*
 * Binds each BankListBean to a cell showing the bank name in text and the icon in image, loaded
 * through GlideUtils with the adapter's context.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BankListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BankSecetAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {

    private Context context;

    public BankSecetAdapter(int layoutResId, @Nullable List<BankListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Taps on tv_ed go to the child-click listener set on this adapter, separately from
        // whole-row clicks.
        addChildClickViewIds(R.id.tv_ed);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, BankListBean item) {
        holder.setText(R.id.text, item.getBank_name());
        GlideUtils.loadImage(context, item.getIcon_path(), holder.<ImageView>getView(R.id.image));

    }

}
