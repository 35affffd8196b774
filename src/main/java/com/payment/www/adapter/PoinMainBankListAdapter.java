/*
 * Binds BankListBean entries into rows showing the bank name and an icon loaded through
 * GlideUtils. tv_ed is registered for child clicks, so a tap on it reaches the host's child-click
 * listener with the row position while the rest of the row uses item clicks.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BankListBean;

import java.util.List;

public class PoinMainBankListAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {
    private Context context;

    public PoinMainBankListAdapter(int layoutResId, List<BankListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListBean item) {
        helper.setText(R.id.tv_bank, item.getBank_name());
        GlideUtils.loadImage(context, item.getIcon_path(), (ImageView) helper.getView(R.id.iv_bank));
    }
}
