/*
 * Lists draw records with the drawer's name, avatar and time, a single-open or multi-open tag, and
 * a horizontal strip of won item images. Each bind builds a new inner BaseQuickAdapter over the
 * record's images and attaches listener to it. Taps on an image therefore reach whatever listener
 * was passed to setListener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.BoxPrizeBean;

import java.util.List;

public class BoxDetailsBonAdapter extends BaseQuickAdapter<BoxPrizeBean, BaseViewHolder> {

    private Context context;
    /**
     * Holds only the inner adapter from the latest bind; rows bound earlier keep their own.
     */
    BaseQuickAdapter  adapter;
    public OnItemClickListener listener;

    public BoxDetailsBonAdapter(int layoutResId, @Nullable List<BoxPrizeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Call this before rows are bound, because rows already bound keep the listener they received
     * at bind time.
     */
    public void setListener( OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxPrizeBean data) {
        holder.setText(R.id.tv_name,data.getUsername());
        holder.setText(R.id.tv_time,data.getCreate_time());
        // A count of 1 shows "单开" (single open); any other count n shows "连开n盒", so 3 gives
        // "连开3盒".
        if (data.getNumber()==1){
            holder.setText(R.id.rtv_dk,"单开");
        }else{
            holder.setText(R.id.rtv_dk,"连开"+data.getNumber()+"盒");
        }
        GlideUtils.loadImage(context, data.getAvatar(), (ImageView) holder.getView(R.id.civ_header));
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<BoxPrizeBean.ImagesBean,BaseViewHolder>(R.layout.item_detail_b,data.getImages()){
            @Override
            protected void convert(BaseViewHolder holder1, BoxPrizeBean.ImagesBean data2) {

                GlideUtils.loadImage(BoxDetailsBonAdapter.this.context, data2.getImage(), holder1.getView(R.id.riv_img));
            }
        });

        adapter.setOnItemClickListener(listener);
    }
}
