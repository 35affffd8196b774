/*
 * Binds card bank entries to a row with a name and an icon. The type field decides which pair of
 * item fields supplies them.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.CardBankBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CardBankAdapter extends BaseQuickAdapter<CardBankBean, BaseViewHolder> {
    private Context context;
    /**
     * 0 reads name and icon_path, and any other value reads bank_name and bank_icon. Set it before
     * the list is bound, since rows already drawn keep the fields they used.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardBankAdapter(int layoutResId, List<CardBankBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CardBankBean item) {
        if (type == 0) {
            helper.setText(R.id.tv_name, item.getName());
            GlideUtils.loadImage(context, item.getIcon_path(), (ImageView) helper.getView(R.id.iv_img));
        } else {
            helper.setText(R.id.tv_name, item.getBank_name());
            GlideUtils.loadImage(context, item.getBank_icon(), (ImageView) helper.getView(R.id.iv_img));

        }
    }

}
