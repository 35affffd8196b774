/*
 * Binds bank entries with name, icon, amount and commission, each formatted as "¥" + value + "元",
 * plus the current user's level label in parentheses. For example, amount 100 gives "¥100元".
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BankListBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BankGusuanAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {

    private Context context;
    public BankGusuanAdapter(int layoutResId, @Nullable List<BankListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
        addChildClickViewIds(R.id.tv_ed);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, BankListBean item) {
        holder.setText(R.id.tv_title, item.getBank_name());
        holder.setText(R.id.tv_desc, "¥" + item.getAmount() + "元");
        holder.setText(R.id.tv_level, " (" + getLevel() + ")");
        holder.setText(R.id.tv_bottom, "¥" + item.getCommission() + "元");
        GlideUtils.loadImage(context, item.getIcon_path(), holder.<ImageView>getView(R.id.imageView));
    }


    /**
     * Reads the stored user info on every call, so once per bound row. Levels 0 to 4 map to fixed
     * labels, and any other level gives an empty string, which shows as " ()". AppUtil.getUserInfo
     * must return a non-null bean here.
     */
    public String getLevel() {
        UserInfoBean bean = AppUtil.getUserInfo();
        if (bean.getLevel() == 0) {
            return "代理";
        } else if (bean.getLevel() == 1) {
            return "创客";
        } else if (bean.getLevel() == 2) {
            return "机构";
        } else if (bean.getLevel() == 3) {
            return "运营中心";
        } else if (bean.getLevel() == 4) {
            return "分公司";
        }
        return "";
    }
}
