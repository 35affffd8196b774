/*
 * Binds transfer order cards: order number, counterpart, time, amount, machine count, thumbnail, a
 * deposit tag and status widgets. type selects the viewpoint. With 0, the user is labelled as the
 * transfer target, and an unpaid order offers only cancel. With any other value, the user is
 * labelled as the sender, and an unpaid order offers pay-now plus cancel. Taps on cancel, pay-now
 * and the machine count arrive as child clicks.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payment.www.R;
import com.payment.www.bean.PoTransferRecordBean;

import java.util.List;

public class PosTransferRecordAdapter extends BaseQuickAdapter<PoTransferRecordBean, BaseViewHolder> {
    private Context context;
    private int type = 0;

    public PosTransferRecordAdapter(int layoutResId, @Nullable List<PoTransferRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.rtv_qx, R.id.rtv_ljzf, R.id.tv_num);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoTransferRecordBean item) {
        helper.setText(R.id.tv_order_no, "订单号：" + item.getOrder_no());
        // type is read on each bind, so setType must come before the rows are bound or be followed
        // by a refresh.
        if (type == 0) {
            helper.setText(R.id.tv_username, "拨动对象：" + item.getUsername());
        } else {
            helper.setText(R.id.tv_username, "下拨人：" + item.getUsername());
        }
        helper.setText(R.id.tv_time, "时间：" + item.getCreated_at());
        helper.setText(R.id.tv_yj, "¥ " + item.getAmount());
        helper.setText(R.id.tv_num, "机具详情：" + item.getNum());


        RoundedImageView riv_img = helper.getView(R.id.riv_img);
        GlideUtils.loadImage(context, item.getThumb(), riv_img);

        TextView tv_ywc = helper.getView(R.id.tv_ywc);//已完成
        TextView tv_yqx = helper.getView(R.id.tv_yqx);//已取消
        TextView tv_dzf = helper.getView(R.id.tv_dzf);//待支付
        RoundTextView rtv_qx = helper.getView(R.id.rtv_qx);//取消
        RoundTextView rtv_ljzf = helper.getView(R.id.rtv_ljzf);//立即支付
        RoundTextView rtv_is_ya = helper.getView(R.id.rtv_is_ya);//是否有押金

        // All status widgets are hidden first because holders are reused. rtv_is_ya is left out
        // because both branches below always rewrite it.
        tv_ywc.setVisibility(View.GONE);
        tv_yqx.setVisibility(View.GONE);
        tv_dzf.setVisibility(View.GONE);
        rtv_qx.setVisibility(View.GONE);
        rtv_ljzf.setVisibility(View.GONE);

        // is_ya 1 shows the deposit tag; every other value, including 0, shows the no-deposit tag.
        if (item.getIs_ya() == 1) {
            rtv_is_ya.setText("有押金");
            rtv_is_ya.getDelegate().setBackgroundColor(Color.parseColor("#76E961"));
        } else {
            rtv_is_ya.setText("无押金");
            rtv_is_ya.getDelegate().setBackgroundColor(Color.parseColor("#61A6E9"));
        }


        // pay_status 0 shows the pending widgets for the current type, 1 the completed label and 3
        // the cancelled label; any other value leaves all five widgets hidden.
        if (item.getPay_status() == 0) {
            if (type == 0) {
                tv_dzf.setVisibility(View.VISIBLE);
                rtv_qx.setVisibility(View.VISIBLE);
            } else {
                rtv_ljzf.setVisibility(View.VISIBLE);
                rtv_qx.setVisibility(View.VISIBLE);
            }
        } else if (item.getPay_status() == 1) {
            tv_ywc.setVisibility(View.VISIBLE);
        } else if (item.getPay_status() == 3) {
            tv_yqx.setVisibility(View.VISIBLE);
        }
    }
}
