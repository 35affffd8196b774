/*
 * Lists users for selection with username, the mobile number passed through
 * AppUtil.getHidePhoneNumber, avatar and thumbnail. index holds the one selected position, and
 * only that row gets the ic_quan_2 icon. Taps on tv_ed arrive as child clicks.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PosUserBean;
import com.payment.www.util.AppUtil;

import java.util.List;

public class PosTrasferUserAdapter extends BaseQuickAdapter<PosUserBean, BaseViewHolder> {
    private Context context;
    /**
     * -1 matches no position, so no row is selected until setIndex is called.
     */
    private int index = -1;

    public PosTrasferUserAdapter(int layoutResId, @Nullable List<PosUserBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosUserBean item) {
        helper.setText(R.id.tv_name, "用户名：" + item.getUsername());
        helper.setText(R.id.tv_phone, "手机号：" + AppUtil.getHidePhoneNumber(item.getMobile()));
        GlideUtils.loadImageHeader(context, item.getAvatar(), (ImageView) helper.getView(R.id.riv_header));
        GlideUtils.loadImageHeader(context, item.getThumb(), (ImageView) helper.getView(R.id.iv_thumb));

        // This comparison runs on every bind, so after setIndex the old and new rows must be
        // rebound for their icons to swap.
        if (getItemPosition(item) == index) {
            helper.setImageResource(R.id.iv_img, R.mipmap.ic_quan_2);
        } else {
            helper.setImageResource(R.id.iv_img, R.mipmap.ic_quan_1);
        }
    }
}
