/*
 * Binds account detail entries: the type with the user name, the date, a signed amount colored by
 * its sign, a balance change line and an avatar. tv_ed is registered for child-click callbacks.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.AccountDitailedBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AccountDerailedAdapter extends BaseQuickAdapter<AccountDitailedBean, BaseViewHolder> {

    private Context context;

    public AccountDerailedAdapter(int layoutResId, @Nullable List<AccountDitailedBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, AccountDitailedBean item) {
        holder.setText(R.id.tv_type, item.getType_name()+"（"+item.getUsername()+"）");
        holder.setText(R.id.tv_date, item.getCreated_at());
        holder.setText(R.id.tv_count, item.getAmount());
        // The amount must be a non-empty string, since its first character decides the branch. For
        // example, "-20.00" is shown as is in the first color, while "20.00" gets the second color
        // and is rewritten as "+20.00".
        String first_title = item.getAmount().substring(0, 1);
        if (first_title.equals("-")) {
            holder.setTextColor(R.id.tv_count, Color.parseColor("#FF0091FF"));
        } else {
            holder.setTextColor(R.id.tv_count, Color.parseColor("#FF333333"));
            holder.setText(R.id.tv_count, "+" + item.getAmount());
        }
        holder.setText(R.id.tv_balance, "余额变动：" + item.getCur_amount());
        GlideUtils.loadImage(context, item.getAvatar(), holder.<ImageView>getView(R.id.civ_header));
    }

}
