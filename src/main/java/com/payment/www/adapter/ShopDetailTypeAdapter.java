/*
 * Shows one row per product attribute, with its name and a horizontal strip of its values, and
 * lets the user pick one value per attribute. Each bind builds a fresh nested TwoAdapter over that
 * attribute's values. It seeds the adapter's highlighted position from the attribute bean's
 * checked index. A tap writes the tapped position back into the bean, so the choice survives when
 * the outer row is recycled and rebound.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.ShopDetailBean;

import java.util.List;

public class ShopDetailTypeAdapter extends BaseQuickAdapter<ShopDetailBean.DetailBean.AttrBean, BaseViewHolder> {

    private Context context;

    public ShopDetailTypeAdapter(int layoutResId, @Nullable List<ShopDetailBean.DetailBean.AttrBean> data, Context context){
        super(layoutResId,data);
        this.context = context;
    }


    int index = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopDetailBean.DetailBean.AttrBean data) {
        helper.setText(R.id.tv_name, data.getName());

            RecyclerView recyclerview = helper.getView(R.id.recyclerview);
            // A new layout manager and nested adapter are created on every bind, so the nested
            // adapter holds no lasting state and the bean's checked value is the only record of
            // the selection.
            recyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            TwoAdapter twoAdapter = new TwoAdapter(R.layout.item_shopdetail_type2, data.getValue());
            twoAdapter.setType(data.getChecked());
            recyclerview.setAdapter(twoAdapter);
            twoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Storing the position in the bean first keeps the choice across rebinds.
                    // setType then brings the live nested adapter in line without rebinding the
                    // outer row.
                    data.setChecked(position);
                    twoAdapter.setType(position);
                    // A full refresh recolors both the previously selected chip and the newly
                    // selected one.
                    twoAdapter.notifyDataSetChanged();
                }
            });

    }

    /**
     * Value chips for one attribute; type holds the selected position, and its default of -1
     * matches no chip, so all start unselected.
     */
    static class TwoAdapter extends BaseQuickAdapter<ShopDetailBean.DetailBean.AttrBean.ValueBean,BaseViewHolder>{

        public TwoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        int type = -1;

        public void setType(int type1){
            this.type = type1;
        }



        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShopDetailBean.DetailBean.AttrBean.ValueBean data) {
            RoundTextView rtv = helper.getView(R.id.rtv_name);
            rtv.setText(data.getName());

            // Each chip compares its own position in the list with type, so type 2 highlights the
            // third value. Both branches set background, stroke and text color, so a recycled chip
            // never keeps the other style.
            if(type == (getItemPosition(data))){
                rtv.getDelegate().setBackgroundColor(getContext().getResources().getColor(R.color.main_color));
                rtv.getDelegate().setStrokeWidth(0);
                rtv.setTextColor(getContext().getResources().getColor(R.color.white));
            }else{
                rtv.getDelegate().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                rtv.getDelegate().setStrokeWidth(1);
                rtv.setTextColor(getContext().getResources().getColor(R.color.color_c9));
            }
        }
    }
}
