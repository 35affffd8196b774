/*
 * Shows a dropdown popup listing PrizeRecordBean rows in a vertical list, where the user picks at
 * most one row and then has that row's id reported. Tapping a row stores its position as the
 * adapter's index, and the sure button reads that index back through dialogAdapter to find the
 * record. Each showPopWindow call creates a new window and adapter, and onClick relies on both
 * already existing.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.PrizePopuAdapter;
import com.payment.www.bean.PrizeRecordBean;

import java.util.List;

public class PopupWindowDialog implements View.OnClickListener {
    Context mContext;
    /**
     * Receives the selected record's id. It must be set before a row is chosen and confirmed,
     * since onClick calls it without a null check.
     */
    public onClockIndex onClockIndex;

    public void setOnClockIndex(onClockIndex onClockIndex) {
        this.onClockIndex = onClockIndex;
    }

    public interface onClockIndex {
        void onClock(int index);
    }


    PopupWindow popWindow;

    /**
     * Holds the current selection; an index of -1 is treated as no row picked.
     */
    PrizePopuAdapter dialogAdapter;


    public PopupWindowDialog(Context context) {
        mContext = context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // With nothing picked, the callback is skipped but the popup still closes. After
                // tapping row 2, the id of getData().get(2) is passed.
                if (dialogAdapter.getIndex() != -1) {
                    onClockIndex.onClock(dialogAdapter.getData().get(dialogAdapter.getIndex()).getId());
                }
                popWindow.dismiss();

                break;
            case R.id.tv_qx:
            case R.id.view_1:
                popWindow.dismiss();
                break;
        }
    }


    public void showPopWindow(View view, List<PrizeRecordBean> prizeRecordBeans) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_prize, null, false);
        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        View view_1 = contentView.findViewById(R.id.view_1);
        TextView tv_qx = contentView.findViewById(R.id.tv_qx);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);

        tv_qx.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        view_1.setOnClickListener(this);
        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);

        //布局
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        //adapter
        recyclerview.setAdapter(dialogAdapter = new PrizePopuAdapter(R.layout.item_prize_dialog, prizeRecordBeans, mContext));
        dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: a new tap overwrites the previous index, and the full refresh
                // redraws both the old row and the new one.
                dialogAdapter.setIndex(position);
                dialogAdapter.notifyDataSetChanged();
            }
        });
        // 设置按钮的点击事件
        view_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });


        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the popup itself.
                return false;
            }
        });
        // A transparent background lets the focusable popup close on outside touches on older
        // platform versions.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        popWindow.showAsDropDown(view, location[1], 0);
    }


}
