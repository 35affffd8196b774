/*
 * Binds bank products with name, retail price prefixed by "¥", compute type, icon and a row of tag
 * chips that is built in code from the item's tag list.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.BankDetailListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BankRightAdapter extends BaseQuickAdapter<BankDetailListBean.BankBean, BaseViewHolder> {

    private Context context;

    private int index = 0;


    public BankRightAdapter(int layoutResId, @Nullable List<BankDetailListBean.BankBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);

    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, BankDetailListBean.BankBean item) {

        holder.setText(R.id.tv_product, item.getBank_name());
        holder.setText(R.id.tv_my_price, "¥" + item.getRetail_price());
        holder.setText(R.id.tv_label, item.getCompute_type());
        GlideUtils.loadImage(context, item.getIcon_path(), holder.<ImageView>getView(R.id.iv_bank));
        LinearLayout ll = holder.getView(R.id.ll_tag);
        // Clears the tag container first because holders are reused; without this, a recycled row
        // would keep the previous product's tags and append the new ones after them.
        ll.removeAllViews();
        for (int i =0;i<item.getTags().size();i++){



            //线性布局参数
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Each tag uses WRAP_CONTENT with weight 1, so spare width in ll_tag is shared
            // equally, and a right margin of 10 pixels separates it from the next tag.
            l.setMargins(0, 0, 10, 0);

            RoundTextView roundTextView = new RoundTextView(context);
            roundTextView.getDelegate().setStrokeColor(context.getResources().getColor(R.color.red));
            roundTextView.setTextColor(context.getResources().getColor(R.color.red));
            roundTextView.getDelegate().setStrokeWidth(1);
            // setPadding takes raw pixels, so the spacing inside each chip does not scale with
            // screen density.
            roundTextView.setPadding(10, 2, 10, 2);
            roundTextView.getDelegate().setCornerRadius(4);
            // Each element of getTags is cast to String, so the list must hold strings.
            roundTextView.setText(((String) item.getTags().get(i)).toString());
            roundTextView.setLayoutParams(l);
            ll.addView(roundTextView);

        }

    }
}
