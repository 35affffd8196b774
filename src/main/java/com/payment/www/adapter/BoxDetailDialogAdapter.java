/*
 * Lists a box's price options in a dialog, each as a price per number of boxes opened. The option
 * at index is drawn as chosen, with the selected icon, a visible check mark and highlight colours
 * on both texts and the border. Every other row gets the plain icon and the plain colour.
 */
package com.payment.www.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.payment.www.R;
import com.payment.www.bean.BoxDetailsBean;

import java.util.List;

public class BoxDetailDialogAdapter extends BaseQuickAdapter<BoxDetailsBean.DetailBean.AttrBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first option shows as chosen before the user picks one.
     */
    private int  index=0;

    public BoxDetailDialogAdapter(int layoutResId, @Nullable List<BoxDetailsBean.DetailBean.AttrBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Does not redraw rows; the owner must notify the adapter afterwards.
     */
    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxDetailsBean.DetailBean.AttrBean data) {
        RoundRelativeLayout rl_k = holder.getView(R.id.rl_k);
        holder.setText(R.id.tv_prise,data.getPrice());
        // Reads as "/open N boxes", so a number of 5 gives "/开5盒".
        holder.setText(R.id.tv_r,"/开"+data.getNumber()+"盒");

        // Both branches set every styled view, so a recycled row never keeps the look of the other
        // state.
        if (index==getItemPosition(data)){
            holder.setImageResource(R.id.iv_q,R.mipmap.mh_jb);
            holder.setVisible(R.id.iv_choic,true);
            holder.setTextColor(R.id.tv_r,context.getResources().getColor(R.color.color_8D8D));
            holder.setTextColor(R.id.tv_prise,context.getResources().getColor(R.color.color_9100));
            rl_k.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_9100));
        }else{
            holder.setImageResource(R.id.iv_q,R.mipmap.mh_jb_n);
            holder.setVisible(R.id.iv_choic,false);
            holder.setTextColor(R.id.tv_r,context.getResources().getColor(R.color.color_box_k));
            holder.setTextColor(R.id.tv_prise,context.getResources().getColor(R.color.color_box_k));
            rl_k.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_box_k));
        }

    }
}
