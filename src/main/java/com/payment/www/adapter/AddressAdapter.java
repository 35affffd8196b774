/*
 * Binds saved addresses with name, phone, the province joined to the address and an initial badge,
 * and registers the edit and delete buttons as child-click views.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.AddressBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private Context context;

    public AddressAdapter(int layoutResId, @Nullable List<AddressBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed, R.id.tv_del);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, AddressBean item) {
        holder.setText(R.id.tv_address, item.getProvince() + item.getAddress());
        holder.setText(R.id.tv_name,  item.getName()+"");
        holder.setText(R.id.tv_phone,  item.getMobile());
        // Takes the first character of the name, so the name must be non-empty.
        holder.setText(R.id.rtv_x,   item.getName().substring(0,1));

        // Position 0 shows the rtv_mr badge in place of the initial; every other row does the
        // reverse.
        if (getItemPosition(item) == 0) {
            holder.getView(R.id.rtv_mr).setVisibility(View.VISIBLE);
            holder.getView(R.id.rtv_x).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rtv_mr).setVisibility(View.GONE);
            holder.getView(R.id.rtv_x).setVisibility(View.VISIBLE);
        }
    }
}
