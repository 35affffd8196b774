/*
 * Binds box shop items to rows showing title, price, collect count, image and a collect icon
 * picked by is_collect, with no countdown. A tap on l_click opens MhDetailsActivity with the
 * item's id under the boxId extra.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.blindbox.MhDetailsActivity;
import com.payment.www.bean.BoxShopBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BoxShopCategoryAdapter extends BaseQuickAdapter<BoxShopBean, BaseViewHolder> {
    private Context context;
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BoxShopCategoryAdapter(int layoutResId, List<BoxShopBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // iv_sc taps go to the item-child click listener that the caller sets on this adapter.
        addChildClickViewIds(R.id.iv_sc);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BoxShopBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_num, item.getCollect_number() + "");
        GlideUtils.loadImage(context, item.getImage(), (ImageView) helper.getView(R.id.iv_img));
        // Only is_collect equal to 1 shows mh_sc. Any other value, including 0, shows mh_sc_n.
        if (item.getIs_collect() == 1) {
            helper.setImageResource(R.id.iv_sc, R.mipmap.mh_sc);
        } else {
            helper.setImageResource(R.id.iv_sc, R.mipmap.mh_sc_n);
        }



        // The listener is set again on every bind, so a reused row opens the item it now shows
        // rather than the one it showed before.
        helper.getView(R.id.l_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MhDetailsActivity.class).putExtra("boxId", item.getId()));

            }
        });
    }

}
