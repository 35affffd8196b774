/*
 * Binds application records: category, status text, apply time, applicant name and a three-step
 * progress bar. The numeric status from getStatus1 picks the middle step label. Only status 10
 * moves the bar to step 2 and colors the status text with the main color; every other value leaves
 * it at step 1 with gray text.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.bean.ApplyRecordBean;
import com.payment.www.view.steps.StepsView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ApplyRecordAdapter extends BaseQuickAdapter<ApplyRecordBean, BaseViewHolder> {

    private Context context;

    public ApplyRecordAdapter(int layoutResId, @Nullable List<ApplyRecordBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * One array shared by every row, and each bind overwrites only the middle label. A status
     * outside 10, 20, 30, 40, 50 and 60 keeps whatever label the previously bound row set.
     */
    private String[] mSteps3 = {"申请", "审核中", "申请成功",};

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ApplyRecordBean item) {
        holder.setText(R.id.tv_bank_site, "申请类别：" + item.getBank_site());
        holder.setText(R.id.tv_status, item.getStatus());
        holder.setText(R.id.tv_time, "申请时间：" + item.getApply_time());
        holder.setText(R.id.tv_apply_true_name, "申请人姓名：" + item.getApply_true_name());

        StepsView stepsView1 = holder.getView(R.id.steps1);

        // A zero-based index into mSteps3, so 1 marks the middle step as current and 2 marks the
        // last.
        int currentStep = 1;

        // Reset to gray on every bind because holders are reused; only the status 10 branch
        // overrides it.
        holder.setTextColor(R.id.tv_status, Color.parseColor("#ffa8a8a8"));

        if (item.getStatus1() == 20) {
            mSteps3[1] = "待确认";
        } else if (item.getStatus1() == 30) {
            mSteps3[1] = "审核中";
        } else if (item.getStatus1() == 40) {
            mSteps3[1] = "黑户";
        } else if (item.getStatus1() == 50) {
            mSteps3[1] = "订单过期";
        } else if (item.getStatus1() == 60) {
            mSteps3[1] = "关闭";
        } else if (item.getStatus1() == 10) {
            mSteps3[1] = "成功";
            currentStep = 2;
            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.main_color));
        }

        stepsView1.setSteps(mSteps3)
                .setAnimationType(StepsView.AnimationType.None)
                .setTextMarginTop(20f)
                .setStepPadding(80)
                .setTextSize(14)
                .setStepsColor(Color.parseColor("#FF999999"))
                .setProgressColor(Color.parseColor("#FF3C84F7"))
                .setCurrentColor(Color.parseColor("#FF3C84F7"))
                .setStepTextColor(Color.parseColor("#FF999999"))
                .setStepProgressTextColor(Color.parseColor("#FF333333"))
                .setStepCurrentTextColor(Color.parseColor("#FF333333"))
                .setCurrentPosition(
                        currentStep)
                .drawSteps();

    }
}
