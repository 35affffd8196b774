/*
 * Binds card bank entries to rows showing an icon, the bank name, and one line per commission
 * entry. Each line is inflated from item_cardbank_title into ll_price. An AppCompatActivity is
 * held because its layout inflater builds those lines.
 */
package com.payment.www.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.CardBankBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CardBankYongjinAdapter extends BaseQuickAdapter<CardBankBean, BaseViewHolder> {
    private AppCompatActivity context;
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CardBankYongjinAdapter(int layoutResId, List<CardBankBean> data, AppCompatActivity context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CardBankBean item) {
        GlideUtils.loadImage(context, item.getIcon(), (ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_bank, item.getBank_name());
        LinearLayout ll_price = (LinearLayout) helper.getView(R.id.ll_price);
        // A reused row still holds the previous item's lines. Emptying the container first keeps
        // lines from piling up on each rebind.
        ll_price.removeAllViews();
        for (int i = 0; i < item.getCommission().size(); i++) {
            View view = context.getLayoutInflater().inflate(R.layout.item_cardbank_title, null);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setTextSize(14);
            // Each commission element is shown through its toString. An empty commission list
            // leaves ll_price empty.
            textView.setText(item.getCommission().get(i).toString());
            ll_price.addView(view);
        }
    }

}
