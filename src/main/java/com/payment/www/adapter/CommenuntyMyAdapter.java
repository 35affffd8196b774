/*
 * Binds community posts to cells showing a cover image, an optional delete icon and a review
 * status badge. The type field decides whether iv_delect is shown, and taps on it go to the
 * item-child click listener. The cover is the first entry of images when source_id is 1, and
 * video_image otherwise.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PubuBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommenuntyMyAdapter extends BaseQuickAdapter<PubuBean, BaseViewHolder> {
    private Context context;
    /**
     * 0 hides the delete icon, and any other value shows it. Set it before binding.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommenuntyMyAdapter(int layoutResId, List<PubuBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.iv_delect);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PubuBean item) {
        if (type == 0) {
            helper.getView(R.id.iv_delect).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_delect).setVisibility(View.VISIBLE);


        }
        RoundTextView rtv_sh = (RoundTextView) helper.getView(R.id.rtv_sh);
        // Only status 1 and status 3 show rtv_sh, each with its own label and background color:
        // #D1D0D0 for 1 and #ff0000 for 3. Every other status hides the badge, so a reused cell
        // loses it.
        if (item.getStatus() == 1 || item.getStatus() == 3) {
            helper.getView(R.id.rtv_sh).setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                helper.setText(R.id.rtv_sh, "审核中");
                rtv_sh.getDelegate().setBackgroundColor(Color.parseColor("#D1D0D0"));//设置背景色
            } else {
                rtv_sh.getDelegate().setBackgroundColor(Color.parseColor("#ff0000"));//设置背景色
                helper.setText(R.id.rtv_sh, "审核未通过");

            }
        } else {
            helper.getView(R.id.rtv_sh).setVisibility(View.GONE);
        }

        if (item.getSource_id() == 1) {
            // Checking the size first keeps get(0) from running on an empty images list.
            if (item.getImages().size() != 0) {
                GlideUtils.loadImage(context, item.getImages().get(0), (ImageView) helper.getView(R.id.riv_img));
            } else {
                GlideUtils.loadImage(context, "", (ImageView) helper.getView(R.id.riv_img));

            }
        } else {
            GlideUtils.loadImage(context, item.getVideo_image(), (ImageView) helper.getView(R.id.riv_img));

        }
    }
}
