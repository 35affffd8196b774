/*
 * Binds PosChoicDialogBean options into RoundTextView chips for a choice dialog, in one of two
 * modes set by type. With type 0 a chip shows its label, and a single selection is tracked by
 * index, which starts at -1 so nothing is selected. With any other type a chip shows its name and
 * each item's own flag decides selection, so several chips can be selected at once. Selected and
 * unselected chips differ in background, stroke width and text colour, and both branches set all
 * three so recycled chips keep no old styling.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PosChoicDialogBean;

import java.util.List;

public class PosChoicDialogAdapter extends BaseQuickAdapter<PosChoicDialogBean, BaseViewHolder> {
    private Context context;
    /**
     * Position of the single selected chip in mode 0, where -1 means none; not read in the other
     * mode.
     */
    private int index = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 chooses label text with index-based selection; any other value chooses name text with
     * per-item flag selection.
     */
    private int type = 0;

    public PosChoicDialogAdapter(int layoutResId, @Nullable List<PosChoicDialogBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    @Override
    protected void convert(BaseViewHolder holder, PosChoicDialogBean item) {
        RoundTextView rtv_k = holder.getView(R.id.rtv_k);
        if (type == 0) {
            rtv_k.setText("" + item.getLabel());
            // With index 1, only the second chip gets the dark fill, no stroke and white text.
            if (index == getItemPosition(item)) {
                rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FF17181A));
                rtv_k.getDelegate().setStrokeWidth(0);
                rtv_k.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                rtv_k.getDelegate().setStrokeWidth(1);
                rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.white));
                rtv_k.setTextColor(context.getResources().getColor(R.color.color_c9));

            }
        } else {
            // In this mode index has no effect; setting isFlag on items and refreshing the adapter
            // changes how they look.
            rtv_k.setText("" + item.getName());
            if (item.isFlag()) {
                rtv_k.getDelegate().setStrokeWidth(0);
                rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FF17181A));
                rtv_k.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                rtv_k.getDelegate().setStrokeWidth(1);
                rtv_k.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.white));
                rtv_k.setTextColor(context.getResources().getColor(R.color.color_c9));

            }

        }


    }
}
