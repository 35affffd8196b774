/*
 * Single-choice list of BaseBean names. The row whose position equals index shows the ic_quan_2
 * image, and every other row shows ic_quan_1. index starts at 0, so the first row is marked until
 * setIndex changes it. setIndex triggers no redraw, so the caller must refresh the list afterward.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;

import java.util.List;

public class ShopOrderDialogAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {


    private Context context;
    public ShopOrderDialogAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private int index = 0;
    public void setIndex(int index){
        this.index = index;
    }
    public int getIndex(){
        return index;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseBean data) {
        helper.setText(R.id.tv_name, data.getName());

        // getItemPosition looks the bean up in the adapter's data, and that position is compared
        // with index. With index 2, only the third row gets the marked image.
        if(getItemPosition(data) == index){
            helper.setImageResource(R.id.iv_img,R.mipmap.ic_quan_2);
        }else{
            helper.setImageResource(R.id.iv_img,R.mipmap.ic_quan_1);
        }

    }

}
