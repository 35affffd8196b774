/*
 * Binds MemberBean offers into rows with a title, two tip lines, an image and an rtv_sure button
 * whose colour and label reflect the item's state. rtv_sure is registered for child clicks so the
 * host receives its taps with the row position. The background follows is_click and the label
 * follows is_pay; the two flags are read independently, so all four combinations can appear.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.MemberBean;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    private Context context;

    public MemberListAdapter(int layoutResId, @Nullable List<MemberBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_sure);
    }


    @Override
    protected void convert(BaseViewHolder holder, MemberBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_tips1, item.getTips1());
        holder.setText(R.id.tv_tips2, item.getTips2());
        GlideUtils.loadImage(context, item.getThumb2(), (ImageView) holder.getView(R.id.riv_img));
        RoundTextView view = holder.getView(R.id.rtv_sure);
        // is_click 0 gives the color_99 background and any other value, not only 1, gives
        // main_color; both branches set a colour, so a recycled button never keeps the previous
        // row's background.
        if (item.getIs_click() == 0) {

            view.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_99));
        } else {
            view.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.main_color));
        }
        // is_pay 0 selects the first label and every other value the second; both branches set
        // text, so recycled rows are always overwritten.
        if (item.getIs_pay()==0 ){
            view.setText("立即支付");
        }else {
            view.setText("立即申请");
        }

    }
}
