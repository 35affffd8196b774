package com.bankschase.baselibrary.baserx;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list of BaseBean rows that shows the item layout as it is, binding nothing.
 */
public class BaseAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    public BaseAdapter(int layoutResId, List<BaseBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseBean item) {
    }
}
