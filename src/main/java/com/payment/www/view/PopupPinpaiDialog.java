/*
 * Shows a dropdown popup with a wrapping grid of selectable items, lets the user toggle any number
 * of them, and reports the chosen ids as a comma-separated string. setList_pp must run before
 * showPopWindow: it keeps the caller's list in list_sure and a deep copy in list_pp, which the
 * grid edits. Only the sure button writes the edited copy back into the caller's list and calls
 * onClockIndex. Cancel and the backdrop just dismiss, so any toggles made since opening are
 * dropped.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.payment.www.R;
import com.payment.www.adapter.PosChoicDialogAdapter;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupPinpaiDialog implements View.OnClickListener {
    Context mContext;
    /**
     * Receives the joined id string on confirm; it must be set before the sure button is tapped,
     * since onClick calls it without a null check.
     */
    public onClockIndex onClockIndex;

    public void setOnClockIndex(onClockIndex onClockIndex) {
        this.onClockIndex = onClockIndex;
    }

    public interface onClockIndex {
        void onClock(String indexs);
    }

    /**
     * Working copy bound to the grid adapter; an item's flag marks it as selected.
     */
    private List<PosChoicDialogBean> list_pp = new ArrayList<>();

    /**
     * The caller's own list object, kept so confirm can update it in place.
     */
    private List<PosChoicDialogBean> list_sure = new ArrayList<>();

    PopupWindow popWindow;

    PosChoicDialogAdapter dialogAdapter;

    public PopupPinpaiDialog(Context context) {
        mContext = context;
    }

    public void setList_pp(List<PosChoicDialogBean> list) {
        list_sure = list;
        // Deep copy, so toggling flags in the popup leaves the caller's objects untouched until
        // confirm.
        list_pp = MyUtil.deepCopy(list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Clears and refills instead of reassigning, so a caller holding the same list
                // object sees the confirmed flags.
                list_sure.clear();
                list_sure.addAll(list_pp);

                String a = "";
                // Collects flagged ids in list order: flagged ids 3 and 7 give "3,7,", which is
                // trimmed below to "3,7". With nothing flagged, the string stays empty and "" is
                // passed.
                for (int i = 0; i < list_pp.size(); i++) {
                    if (list_pp.get(i).isFlag()) {
                        a += list_pp.get(i).getId() + ",";
                    }
                }
                if (a.length() > 0) {
                    a = a.substring(0, a.length() - 1);
                }
                onClockIndex.onClock(a);
                popWindow.dismiss();

                break;
            case R.id.tv_qx:
            case R.id.view_1:
                popWindow.dismiss();
                break;
        }
    }

    public void showPopWindow(View mParent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_pinpai, null, false);
        popWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        View view_1 = contentView.findViewById(R.id.view_1);
        TextView tv_qx = contentView.findViewById(R.id.tv_qx);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);

        tv_qx.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        view_1.setOnClickListener(this);
        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);


        //子项按行排列，可换行
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);

        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(dialogAdapter = new PosChoicDialogAdapter(R.layout.item_pos_choic_dialog, list_pp, mContext));

        dialogAdapter.setType(1);
        recyclerview.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Toggles the tapped item's flag; the full refresh redraws its selected state.
                list_pp.get(position).setFlag(!list_pp.get(position).isFlag());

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
                return false;
            }
        });
        // A transparent background, as in the other popups, so the focusable window can close on
        // outside touches on older platforms.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        popWindow.showAsDropDown(mParent, location[1], 0);
    }
}
