/*
 * Binds each ShopCartBean line: title, getDifferent text, price, quantity, product image, and a
 * check icon whose picture follows getFlag. The constructor registers the check icon, the plus and
 * minus buttons and the delete button as child-click views. The hosting screen therefore handles
 * selection, quantity changes and removal through the adapter's child-click listener.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopCartBean;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<ShopCartBean, BaseViewHolder> {

    private Context context;

    public ShopCartAdapter(int layoutResId, @Nullable List<ShopCartBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.iv_flag,R.id.iv_jia,R.id.iv_jian, R.id.rtv_del);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopCartBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_different, item.getDifferent());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_num, item.getNum()+"");
        GlideUtils.loadImage(context, item.getImage(), helper.getView(R.id.riv_img));
        // Both branches set the icon so a recycled row always shows its own flag state.
        if (item.getFlag()){
            helper.setImageResource(R.id.iv_flag, R.mipmap.ic_quan_2);
        }else{
            helper.setImageResource(R.id.iv_flag, R.mipmap.ic_quan_1);
        }


    }


}
