/*
 * Lists prize records with time, a single-open or multi-open tag, a status line and a horizontal
 * strip of won items, each marked when bought back. Each bind gives the strip a new inner adapter
 * over the record's images and hands it listener. Image taps therefore reach whatever listener was
 * passed to setListener.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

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

public class BoxPrizeLibraryAdapter extends BaseQuickAdapter<BoxPrizeBean, BaseViewHolder> {

    private Context context;
    /**
     * Keeps only the most recent inner adapter; each row's RecyclerView holds its own.
     */
    private BaseQuickAdapter  adapter;
    public OnItemClickListener listener;

    /**
     * Takes effect only on rows bound afterwards, since the listener is copied onto each inner
     * adapter at bind time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public BoxPrizeLibraryAdapter(int layoutResId, @Nullable List<BoxPrizeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxPrizeBean data) {
        holder.setText(R.id.tv_time,data.getCreate_time());
        if (data.getNumber()==1){
            holder.setText(R.id.rtv_dk,"单开");
        }else{
            holder.setText(R.id.rtv_dk,"连开"+data.getNumber()+"盒");
        }
        // prize_status 2 reads "订单已回购" (order bought back). Every other value, including 0 and 1,
        // reads "订单已开奖" (prize drawn) in the second colour.
        if (data.getPrize_status()==2){
            holder.setText(R.id.tv_type,"订单已回购");
            holder.setTextColor(R.id.tv_type, Color.parseColor("#ffff0000"));
        }else{
            holder.setText(R.id.tv_type,"订单已开奖");
            holder.setTextColor(R.id.tv_type, Color.parseColor("#ff51b43f"));
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<BoxPrizeBean.ImagesBean,BaseViewHolder>(R.layout.item_detail_b,data.getImages()){
            @Override
            protected void convert(BaseViewHolder holder1, BoxPrizeBean.ImagesBean data2) {

                GlideUtils.loadImage(BoxPrizeLibraryAdapter.this.context, data2.getImage(), holder1.getView(R.id.riv_img));
                // iv_hg is set one way or the other on every bind, so a recycled image cell never
                // keeps a mark from another item. It shows only when is_back_buy is 1.
                if (data2.getIs_back_buy()==1){
                    holder1.getView(R.id.iv_hg).setVisibility(View.VISIBLE);
                }else{
                    holder1.getView(R.id.iv_hg).setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnItemClickListener(listener);
    }
}
