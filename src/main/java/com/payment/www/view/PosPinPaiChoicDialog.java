/*
 * Shows a bottom-sheet dialog where the user picks from a wrapped grid of items, then returns the
 * ids of the flagged items as one comma-joined string. setList_pp must run before
 * showChooseDialog. It keeps the caller's list in list_sure and puts the result of MyUtil.deepCopy
 * in list_pp, and the adapter and the tap handler work on list_pp. Confirming clears the caller's
 * list object and refills it with list_pp's entries before calling back. Cancelling or touching
 * outside only dismisses.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.payment.www.R;
import com.payment.www.adapter.PosChoicDialogAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class PosPinPaiChoicDialog {
    private PosChoicDialogAdapter adapter_pp;
    private List<PosChoicDialogBean> list_pp = new ArrayList<>();
    private List<PosChoicDialogBean> list_sure = new ArrayList<>();
    private RecyclerView recyclerviewPp;
    private TextView tvQx, tvSure;
    public Dialog dialog;
    public Activity mContext;

    public void setList_pp(List<PosChoicDialogBean> list_pp) {
        // list_sure points at the caller's own list, so the clear and addAll on confirm change the
        // list the caller holds.
        this.list_sure = list_pp;
        this.list_pp = MyUtil.deepCopy(list_pp);
    }

    private void initView(View view) {
        recyclerviewPp = view.findViewById(R.id.recyclerview_pp);
        tvQx = view.findViewById(R.id.tv_qx);
        tvSure = view.findViewById(R.id.tv_sure);
    }


    public void showChooseDialog(Activity context, OnClickListener onClickListener) {
        this.mContext = context;
        dialog = new Dialog(context, R.style.dialog_main);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_pinpai,
                null);
        initView(view);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited entries are copied back into the caller's list before the id string
                // is built, so the caller's list reflects the confirmed selection.
                list_sure.clear();
                list_sure.addAll(list_pp);
                String s = "";
                // Joins the ids of flagged entries with commas and then drops the trailing comma.
                // Ids 3 and 7 give "3,7". With nothing flagged, s stays "" and the length check
                // skips the substring.
                for (int i = 0; i < list_pp.size(); i++) {
                    if (list_pp.get(i).isFlag()) {
                        s = s + list_pp.get(i).getId() + ",";
                    }
                }
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 1);
                }
                onClickListener.onClick(s);
                dismiss();
            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is built on list_pp itself, so flag changes made in the tap handler show
        // after notifyDataSetChanged without passing a new list.
        adapter_pp = new PosChoicDialogAdapter(R.layout.item_pos_choic_dialog, list_pp, mContext);
        // Row direction with wrapping lays items out left to right and starts a new line when a
        // row is full.
        FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(mContext);
        linearLayoutManager.setFlexDirection(FlexDirection.ROW);   //设置主轴排列方式
        linearLayoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerviewPp.setLayoutManager(linearLayoutManager);
        adapter_pp.setType(1);
        recyclerviewPp.setAdapter(adapter_pp);

        adapter_pp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Works as a single-choice toggle: every other entry is cleared and the tapped one
                // flips. Tapping the selected item again leaves nothing flagged, and after any tap
                // at most one entry is flagged.
                for (int i = 0; i < list_pp.size(); i++) {
                    if (!(i == position)) {
                        list_pp.get(i).setFlag(false);
                    }
                }
                list_pp.get(position).setFlag(!list_pp.get(position).isFlag());
                adapter_pp.notifyDataSetChanged();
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
        // Height is 40% of the display height, truncated: a 2340 px tall display gives 936.
        lp.height = (int) (d.getHeight() * 0.4);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(String str);
    }

    /**
     * Posts to the brand endpoint and, on success, replaces the adapter's items with the "data"
     * array parsed into PosChoicDialogBean. It reads adapter_pp and mContext, so showChooseDialog
     * must have run first. The error and failure callbacks leave the list unchanged.
     */
    private void getBrand() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                adapter_pp.setList(GsonUtil.ToList(json.optString("data"), PosChoicDialogBean.class));
            }
            @Override
            public void onBaseError(String status, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/pos/index/brand", data);
    }
}
