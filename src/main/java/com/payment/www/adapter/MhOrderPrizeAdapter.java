/*
 * Binds MhOrderPrizeBean prizes into rows with title and image, plus a tv_yhg marker and an
 * rtv_hgjp button. These are driven by the adapter-wide type and each item's is_back_buy flag.
 * setType only stores the mode, which every row reads at its next bind, so the host has to refresh
 * the list for a change to show. rtv_hgjp is registered for child clicks and is shown only when
 * type is 0.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.MhOrderPrizeBean;

import java.util.List;

public class MhOrderPrizeAdapter extends BaseQuickAdapter<MhOrderPrizeBean, BaseViewHolder> {
    private Context context;
    /**
     * Shared mode for all rows: 0 lets rows offer rtv_hgjp, while any other value only toggles
     * tv_yhg.
     */
    int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MhOrderPrizeAdapter(int layoutResId, @Nullable List<MhOrderPrizeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_hgjp);
    }


    @Override
    protected void convert(BaseViewHolder holder, MhOrderPrizeBean item) {
        holder.setText(R.id.tv_title, item.getTitle());

        GlideUtils.loadImage(context, item.getImage(), (ImageView) holder.getView(R.id.riv_img));
        // Both views are hidden first, so each branch starts from a known state on recycled rows.
        holder.getView(R.id.tv_yhg).setVisibility(View.GONE);
        holder.getView(R.id.rtv_hgjp).setVisibility(View.GONE);
        // With type 0, is_back_buy 1 shows tv_yhg and any other value shows rtv_hgjp instead; with
        // any other type, rtv_hgjp stays hidden from the reset above.
        if (type == 0) {
            if (item.getIs_back_buy() == 1) {
                holder.getView(R.id.tv_yhg).setVisibility(View.VISIBLE);
                holder.getView(R.id.rtv_hgjp).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_yhg).setVisibility(View.GONE);
                holder.getView(R.id.rtv_hgjp).setVisibility(View.VISIBLE);
            }
        } else {
            if (item.getIs_back_buy() == 1) {
                holder.getView(R.id.tv_yhg).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_yhg).setVisibility(View.GONE);

            }

        }

    }
}
