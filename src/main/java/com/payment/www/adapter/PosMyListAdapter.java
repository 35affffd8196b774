/*
 * Renders each outer row as a card holding a nested vertical list of that row's data entries.
 * Entries of type 2 carry a terminal value. Tapping such an entry's row or its icon starts
 * PosMyDataActivity with that value as the "pos_sn" extra. The nested adapter and layout manager
 * are recreated on every bind.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.pos.PosMyDataActivity;
import com.payment.www.bean.PosMainListBean;

import java.util.List;

public class PosMyListAdapter extends BaseQuickAdapter<PosMainListBean, BaseViewHolder> {
    private Context context;

    public PosMyListAdapter(int layoutResId, @Nullable List<PosMainListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosMainListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A recycled row gets a fresh layout manager and adapter here, so no nested state carries
        // over from the item it showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TwoAdapter twoAdapter = new TwoAdapter(R.layout.item_pos_my_ach, item.getData());
        recyclerView.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the same list passed to TwoAdapter, so get(position) is the
                // tapped entry; taps on entries of other types are ignored.
                if (item.getData().get(position).getType() == 2) {
                    context.startActivity(new Intent(context, PosMyDataActivity.class).putExtra("pos_sn", item.getData().get(position).getValue()));
                }
            }
        });
    }


    class TwoAdapter extends BaseQuickAdapter<PosMainListBean.DataBean, BaseViewHolder> {

        public TwoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PosMainListBean.DataBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_value, "" + item.getValue());
            // valueColor must be a string that Color.parseColor accepts, such as "#FF3300";
            // anything else makes it throw.
            helper.setTextColor(R.id.tv_value, Color.parseColor(item.getValueColor()));
            ImageView imageView = helper.getView(R.id.iv_type);
            // The icon is hidden first because holders are reused; without this, a type-2 icon
            // would stay visible on a later entry of another type.
            imageView.setVisibility(View.GONE);
            if (item.getType() == 2) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PosMyDataActivity.class).putExtra("pos_sn", item.getValue()));
                    }
                });
            }
        }
    }
}
