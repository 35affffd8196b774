/*
 * Binds addresses for a pick-one list, where the row at index shows the checked image and every
 * other row shows the unchecked one.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.AddressBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AddressModifyAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private Context context;

    /**
     * -1 leaves every row unchecked. setIndex only stores the value, so rows change their image on
     * their next bind, for example after notifyDataSetChanged.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AddressModifyAdapter(int layoutResId, @Nullable List<AddressBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AddressBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getMobile());
        holder.setText(R.id.tv_address, item.getProvince() + item.getAddress());
        // Needs a non-empty name to take its first character.
        holder.setText(R.id.rtv_x, item.getName().substring(0, 1));

        if (getItemPosition(item) == index) {
            holder.setImageResource(R.id.iv_img, R.mipmap.iv_shop_cart_y);
        } else {
            holder.setImageResource(R.id.iv_img, R.mipmap.iv_shop_cart);
        }
    }

}
