/*
 * Renders account categories as a title above a wrapping row of selectable chips, which the nested
 * TwoAdapter draws. Selection has two levels: index holds the parent row position and index_tow
 * holds the chip position inside that row. A chip is highlighted only when both values match. A
 * chip tap is passed to the childClickViewIdsTwo callback with both positions, and the caller can
 * then store them through setIndex and setIndex_tow.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.payment.www.R;
import com.payment.www.bean.AccountTypeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AccountChoicDialogAdapter extends BaseQuickAdapter<AccountTypeBean, BaseViewHolder> {

    /**
     * -1 matches no shown row before the first setIndex call, so no chip starts highlighted.
     */
    private int index = -1;
    private int index_tow = -1;
    private int type = 0;
    private Context context;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AccountChoicDialogAdapter(int layoutResId, @Nullable List<AccountTypeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    public void setClickViewIds(childClickViewIdsTwo clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    /**
     * Must be set before the first chip tap, because the click handler calls it with no null
     * check.
     */
    private childClickViewIdsTwo clickViewIds;


    public interface childClickViewIdsTwo {
        void childClickViewIds1(int parentPog, int childPos);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndex_tow(int index_tow) {
        this.index_tow = index_tow;
    }

    public int getIndex_tow() {
        return index_tow;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Each bind builds a fresh FlexboxLayoutManager and TwoAdapter for the row, so rebinding this
     * adapter redraws every chip against the current index and index_tow. ROW with WRAP places
     * chips left to right and starts a new line when the width runs out.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder holder, AccountTypeBean data) {
        holder.<TextView>getView(R.id.tv_title).setText(data.getName());
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerview.setLayoutManager(layoutManager);
        TwoAdapter childAdapter = new TwoAdapter(R.layout.item_account_choic_dialog, data.getType());
        childAdapter.setBean(data);

        recyclerview.setAdapter(childAdapter);

        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The parent position is looked up from the bound bean when the tap happens. For
                // example, tapping the third chip of the second category reports (1, 2).
                clickViewIds.childClickViewIds1(getItemPosition(data), position);

            }
        });
    }

    /**
     * An inner class, so its convert can read the outer index, index_tow and context; bean links
     * it to the parent row it draws.
     */
    class TwoAdapter extends BaseQuickAdapter<AccountTypeBean.TypeBean, BaseViewHolder> {
        public AccountTypeBean bean;

        public void setBean(AccountTypeBean bean) {
            this.bean = bean;
        }

        public TwoAdapter(int layoutResId, @Nullable List<AccountTypeBean.TypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AccountTypeBean.TypeBean item) {
            RoundTextView rtv = holder.getView(R.id.rtv_k);
            rtv.setText(item.getType_name());
            // Both checks are needed because chip positions restart at 0 in every row. With index
            // 1 and index_tow 0, only the first chip of the second row passes.
            if (index == AccountChoicDialogAdapter.this.getItemPosition(bean) && index_tow == getItemPosition(item)) {
                rtv.getDelegate().setStrokeWidth(0);
                rtv.getDelegate().setBackgroundColor(Color.parseColor("#41A0FB"));
                rtv.setTextColor(context.getResources().getColor(R.color.f6));
            } else {
                rtv.getDelegate().setStrokeWidth(1);
                rtv.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FFF3F3F6));
                rtv.setTextColor(context.getResources().getColor(R.color.color_66));

            }
        }
    }
}
