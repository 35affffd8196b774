/*
 * Binds box shop items to rows showing title, price, collect count, image and a collect icon
 * chosen by is_collect. Tapping l_click opens MhDetailsActivity with the item's id as boxId. The
 * type field decides whether tv_time runs a per-row CountDownTimer toward the item's end_time.
 * That timer is kept as a tag on tv_time so the next bind of the same view can find and cancel it.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.blindbox.MhDetailsActivity;
import com.payment.www.bean.BoxShopBean;
import com.payment.www.util.AppUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BoxShopAdapter extends BaseQuickAdapter<BoxShopBean, BaseViewHolder> {
    private Context context;
    /**
     * 0 hides the countdown, and any other value shows it. Set it before binding, because rows
     * already drawn keep their current state.
     */
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BoxShopAdapter(int layoutResId, List<BoxShopBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Taps on iv_sc are passed to the adapter's item-child click listener instead of being
        // handled in this class.
        addChildClickViewIds(R.id.iv_sc);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BoxShopBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_num, item.getCollect_number() + "");
        GlideUtils.loadImage(context, item.getImage(), (ImageView) helper.getView(R.id.iv_img));
        if (item.getIs_collect() == 1) {
            helper.setImageResource(R.id.iv_sc, R.mipmap.mh_sc);
        } else {
            helper.setImageResource(R.id.iv_sc, R.mipmap.mh_sc_n);
        }
        View timeView = helper.getView(R.id.tv_time);
        // Row views are reused, so a timer started for an earlier item may still be ticking into
        // this tv_time. Cancelling it first stops two timers from writing to the same view.
        Object oldTimer = timeView.getTag(R.id.tv_time);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            timeView.setTag(R.id.tv_time, null);
        }
        if (type == 0) {
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_time, true);
            long currentTimeMillis = System.currentTimeMillis();
            // Remaining milliseconds are end_time, parsed as yyyy-MM-dd HH:mm:ss, minus now. For
            // example, an end 90000 ms away makes onTick pass dealTime about 90 whole seconds,
            // then fewer on each later tick.
            long second = AppUtil.date2TimeStamp(item.getEnd_time(), "yyyy-MM-dd HH:mm:ss") - currentTimeMillis;
            CountDownTimer timer = new CountDownTimer(second, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    helper.setText(R.id.tv_time, "倒计时 " + AppUtil.dealTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                }

            };
            timer.start();
            timeView.setTag(R.id.tv_time, timer);
        }

        helper.getView(R.id.l_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MhDetailsActivity.class).putExtra("boxId", item.getId()));
            }
        });
    }

}
