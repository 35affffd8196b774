/*
 * Renders ShopCategoryBean rows with the name and, when ico is non-empty, an icon loaded through
 * GlideUtils. The row at position index gets a white background and black text; the others get a
 * grey background and slate text. index starts at 0 and is package-visible. setIndex only stores
 * it, so the caller must refresh the rows.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopCategoryBean;

import java.util.List;

public class ShopCategoryAdapter extends BaseQuickAdapter<ShopCategoryBean, BaseViewHolder> {

    private Context context;

    public ShopCategoryAdapter(int layoutResId, @Nullable List<ShopCategoryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCategoryBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the icon.
        // setVisible(false) keeps the view's space in the layout.
        if (TextUtils.isEmpty(item.getIco())) {
            helper.setVisible(R.id.iv_hb,false);
        }else{
            helper.setVisible(R.id.iv_hb,true);
            GlideUtils.loadImage(context, item.getIco(),helper.getView(R.id.iv_hb));
        }
        if (getItemPosition(item) == index) {
            helper.setBackgroundColor(R.id.tv_name, context.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_name, Color.parseColor("#ff000000"));
        } else {
            helper.setBackgroundColor(R.id.tv_name, context.getResources().getColor(R.color.color_f0));
            helper.setTextColor(R.id.tv_name, Color.parseColor("#ff616B80"));
        }

    }
}
