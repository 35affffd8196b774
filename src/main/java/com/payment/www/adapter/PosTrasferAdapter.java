/*
 * Lists terminals for selection, showing brand, stock-in time and SN, with an icon chosen by each
 * bean's flag. Taps on tv_ed arrive as child clicks.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.base.PosTransferBean;

import java.util.List;

public class PosTrasferAdapter extends BaseQuickAdapter<PosTransferBean, BaseViewHolder> {
    private Context context;

    public PosTrasferAdapter(int layoutResId, @Nullable List<PosTransferBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosTransferBean item) {
        helper.setText(R.id.tv_name, "品牌名：" + item.getName());
        helper.setText(R.id.tv_time, "入库时间：" + item.getCreated_at());
        helper.setText(R.id.tv_sn, "终端SN：" + item.getPos_sn());
        // A true flag shows ic_quan_2 and a false one ic_quan_1; a changed flag shows nothing new
        // until that row is bound again.
        if (item.isFlag()) {
            helper.setImageResource(R.id.iv_img, R.mipmap.ic_quan_2);
        } else {
            helper.setImageResource(R.id.iv_img, R.mipmap.ic_quan_1);
        }
    }
}
