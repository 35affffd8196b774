/*
 * Shows a read-only bottom-sheet list in which each row pairs an order entry's product type with
 * its getPos_sn value. setBean must run before showChooseDialog, because the adapter is built on
 * whatever list the field holds at that moment. The only action is closing the dialog, through the
 * cancel text or an outside touch.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.PoTransferRecordBean;

import java.util.ArrayList;
import java.util.List;

public class Pos_jjxqDialog {
    private List<PoTransferRecordBean.OrderInfoBean> list = new ArrayList<>();

    private RecyclerView recyclerview;
    private TextView tvQx;
    public Dialog dialog;
    public Activity mContext;

    public void setBean(List<PoTransferRecordBean.OrderInfoBean> bean) {
        // Stores the reference as given, without copying it.
        this.list = bean;
    }

    private void initView(View view) {
        tvQx = view.findViewById(R.id.tv_qx);
        recyclerview = view.findViewById(R.id.recyclerview);
    }


    public void showChooseDialog(Activity context) {
        this.mContext = context;
        // Each call builds a new Dialog and replaces the field, so dismiss only closes the most
        // recent one.
        dialog = new Dialog(context, R.style.dialog_main);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_jjxq,
                null);
        initView(view);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row's two text views are filled in convert from the entry at that position.
        recyclerview.setAdapter(new BaseQuickAdapter<PoTransferRecordBean.OrderInfoBean, BaseViewHolder>(R.layout.item_pos_jjxq_dialog, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PoTransferRecordBean.OrderInfoBean item) {
                helper.setText(R.id.tv_name, item.getProduct_type());
                helper.setText(R.id.tv_value, item.getPos_sn());
            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // 设置宽度为屏宽、靠近屏幕底部。
        final Window window = dialog.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();  //获取对话框当前的参数值
        lp.width = d.getWidth(); //宽度为屏宽
        // Sizes the window to the full display width and 40% of its height, so 1080 x 2340 gives
        // 1080 x 936, and anchors it to the bottom.
        lp.height = (int) (d.getHeight() * 0.4);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * Does nothing when showChooseDialog has not yet created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(String str);
    }

}
