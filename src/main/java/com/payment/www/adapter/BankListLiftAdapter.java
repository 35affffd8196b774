/*
 * Binds each TableItem to a row with the bank name and its icon loaded through GlideUtils, and
 * registers tv_ed so its taps reach the child-click listener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.TableItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BankListLiftAdapter extends BaseQuickAdapter<TableItem, BaseViewHolder> {

    /**
     * Kept only so convert can pass it to GlideUtils for image loading.
     */
    private Context context;

    public BankListLiftAdapter(int layoutResId, @Nullable List<TableItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, TableItem item) {

        holder.setText(R.id.tv_bank, item.getBank_name());
        GlideUtils.loadImage(context, item.getIcon_path(), holder.<ImageView>getView(R.id.imageView));


    }

}
