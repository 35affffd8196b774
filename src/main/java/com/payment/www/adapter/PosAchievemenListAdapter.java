/*
 * Binds AchievementBean groups into expandable rows, each with a date header and a nested list of
 * DataDTO values. A group's isShow flag decides whether ll_showrev is visible and which way the
 * iv_left arrow points; ll_show is registered for child clicks so the host can toggle that flag
 * and rebind. The nested TwoAdapter renders each value in its own colour with a type marker. A
 * click on a value of type 2 opens PosAchievementActivity with the adapter's current title_type as
 * an extra.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.pos.PosAchievementActivity;
import com.payment.www.bean.AchievementBean;

import java.util.List;

public class PosAchievemenListAdapter extends BaseQuickAdapter<AchievementBean, BaseViewHolder> {
    private Context context;
    /**
     * Sent as the "title_type" extra when a type-2 value is clicked; it is read at click time, so
     * a later setTitle_type also affects rows already bound.
     */
    private int title_type = 0;

    public PosAchievemenListAdapter(int layoutResId, @Nullable List<AchievementBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.ll_show);
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementBean item) {
        RecyclerView rlyt = helper.getView(R.id.recyclerview);
        LinearLayout ll_showrev = helper.getView(R.id.ll_showrev);
        TextView tv_data = helper.getView(R.id.tv_data);
        ImageView iv_left = helper.getView(R.id.iv_left);
        tv_data.setText(item.getDate());
        // Expanded shows the content with the arrow at 0 degrees; collapsed hides it and turns the
        // arrow 180 degrees.
        if (item.isShow()) {
            ll_showrev.setVisibility(View.VISIBLE);
            iv_left.setRotation(0);
        } else {
            ll_showrev.setVisibility(View.GONE);
            iv_left.setRotation(180);
        }
        rlyt.setLayoutManager(new LinearLayoutManager(context));
        // A new inner adapter and listener are created on every bind, so a recycled row never
        // keeps the previous group's values or click target.
        TwoAdapter oneAdapter = new TwoAdapter(R.layout.item_pos_my_ach, item.getData());

        rlyt.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener captures this bind's item and indexes item.getData(), the same list
                // the inner adapter was given, so position maps to the clicked value.
                if (item.getData().get(position).getType()==2){

                    context.startActivity(new Intent(context, PosAchievementActivity.class).putExtra("title_type",title_type));
                }

            }
        });

    }

    class TwoAdapter extends BaseQuickAdapter<AchievementBean.DataDTO, BaseViewHolder> {

        /**
         * The raw List parameter lets the group's data list pass through without a generic type
         * check.
         */
        public TwoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AchievementBean.DataDTO item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_value, item.getValue() + "");
            // valueColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything
            // else makes it throw IllegalArgumentException.
            helper.setTextColor(R.id.tv_value,Color.parseColor(item.getValueColor()));
            ImageView iv_type=  helper.getView(R.id.iv_type);
            // iv_type is hidden first, so a recycled row shows it only for a type-2 value.
            iv_type.setVisibility(View.GONE);
            if (item.getType()==2){
                iv_type.setVisibility(View.VISIBLE);
            }

        }
    }
}
