/*
 * Lists cart items for payment, showing title, variant text, price, quantity and an image. Plus
 * and minus buttons are registered as child clicks so the host can change quantities. The caller
 * sets two flags, type and posType, and either type 2 or posType 1 hides both buttons on every
 * row.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ShopCartBean;

import java.util.List;

public class ShopPayAdapter extends BaseQuickAdapter<ShopCartBean, BaseViewHolder> {

    private Context context;

    public ShopPayAdapter(int layoutResId, @Nullable List<ShopCartBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // These ids send taps on the plus and minus buttons to the host's child-click listener.
        addChildClickViewIds(R.id.iv_jia,R.id.iv_jian);
    }

    /**
     * Both flags default to -1, which matches neither hiding condition, so the buttons keep their
     * layout visibility.
     */
    int type = -1;
    int posType = -1;


    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setType(int type1){
        this.type = type1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopCartBean data) {
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_different, data.getDifferent());
        // Appending "" turns the price into a String whatever its type, so setText treats it as
        // text.
        helper.setText(R.id.tv_price, data.getPrice() + "");
        helper.setText(R.id.tv_num, "x" + data.getNum());
        GlideUtils.loadImage(context,data.getImage(),helper.getView(R.id.riv_img));

        // Both checks only hide the buttons. The flags are read on each bind, so they must be set
        // before binding, or the list refreshed after setting them.
        if(type ==2){
            helper.getView(R.id.iv_jia).setVisibility(View.GONE);
            helper.getView(R.id.iv_jian).setVisibility(View.GONE);
        }
        if(posType == 1){
            helper.getView(R.id.iv_jia).setVisibility(View.GONE);
            helper.getView(R.id.iv_jian).setVisibility(View.GONE);
        }
    }



}
