/*
 * Shows category choices in a dialog and marks one of them as selected with iv_img; the selection
 * is tracked as the adapter position held in index.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxCategoryBean;

import java.util.List;

public class BoxCategoryDialogAdapter extends BaseQuickAdapter<BoxCategoryBean, BaseViewHolder> {

    private Context context;
    /**
     * -1 means nothing is selected, since no adapter position is negative.
     */
    private int index = -1;

    public BoxCategoryDialogAdapter(int layoutResId, @Nullable List<BoxCategoryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Only stores the position; rows change their mark only after the owner calls a notify method.
     */
    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxCategoryBean data) {
        // A nameless category falls back to its price range, so min 10 and max 50 shows "10 ~ 50".
        if (TextUtils.isEmpty(data.getName())){
            holder.setText(R.id.tv_name,data.getMin_price()+" ~ "+data.getMax_price());
        }else{
            holder.setText(R.id.tv_name,data.getName());
        }
        if (getItemPosition(data)==index){
            holder.getView(R.id.iv_img).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_img).setVisibility(View.GONE);
        }
    }
}
