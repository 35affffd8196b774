/*
 * Binds summary rows that show four titles and three totals: all, this month and last month. The
 * type field picks the background of the first title badge. Each total is written twice, first as
 * plain text and then as a spannable in which only the last character is restyled. setType only
 * affects later binds, so rows already on screen keep their color until they are bound again.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.bean.PosMainBonBean;
import com.payment.www.util.DimensionConvert;

import java.util.List;

public class PosMainAdapter extends BaseQuickAdapter<PosMainBonBean, BaseViewHolder> {
    private Context context;
    private int type = 1;


    public PosMainAdapter(int layoutResId, @Nullable List<PosMainBonBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosMainBonBean item) {
        RoundTextView roundTextView = helper.getView(R.id.rtv_title1);
        // type 1 gives the color_FFB4 badge; every other value, including 0, gives main_color.
        if (type == 1) {
            roundTextView.getDelegate()
                    .setBackgroundColor(context.getResources()
                            .getColor(R.color.color_FFB4));
        } else {
            roundTextView.getDelegate()
                    .setBackgroundColor(context.getResources()
                            .getColor(R.color.main_color));
        }
        helper.setText(R.id.rtv_title1, item.getTitle1());
        helper.setText(R.id.tv_title2, item.getTitle2());
        helper.setText(R.id.tv_title3, item.getTitle3());
        helper.setText(R.id.tv_title4, item.getTitle4());
        // These three plain-text values are overwritten below by spannable versions of the same
        // fields.
        helper.setText(R.id.tv_all, "" + item.getAll());
        helper.setText(R.id.tv_now_month, "" + item.getNow_month());
        helper.setText(R.id.tv_last_month, "" + item.getLast_month());


        // The span covers [length - 1, length), so only the final character gets color_33, the
        // dip2px(12) size and no underline; for "356台" only "台" is restyled. An empty value makes
        // the start -1, which setSpan rejects with an exception.
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
        spannableStringBuilder1.append(item.getAll());
        // ClickableSpan is used here for its updateDrawState hook; its onClick does nothing.
        spannableStringBuilder1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline first, so the lines after it
                // must follow it to override them.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_33));//字体颜色
                // setTextSize on a TextPaint takes pixels, so 12 goes through dip2px first.
                ds.setTextSize(DimensionConvert.dip2px(getContext(), 12));//字体大小
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, spannableStringBuilder1.length() - 1, spannableStringBuilder1.length(), 0);
        helper.setText(R.id.tv_all, spannableStringBuilder1);

        // Same last-character styling as above, applied to the current month's total.
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        spannableStringBuilder2.append(item.getNow_month());
        spannableStringBuilder2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_33));//字体颜色
                ds.setTextSize(DimensionConvert.dip2px(getContext(), 12));//字体大小
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, spannableStringBuilder2.length() - 1, spannableStringBuilder2.length(), 0);
        helper.setText(R.id.tv_now_month, spannableStringBuilder2);

        // Same again for last month's total; an empty string here also fails in setSpan.
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
        spannableStringBuilder3.append(item.getLast_month());
        spannableStringBuilder3.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_33));//字体颜色
                ds.setTextSize(DimensionConvert.dip2px(getContext(), 12));//字体大小
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, spannableStringBuilder3.length() - 1, spannableStringBuilder3.length(), 0);
        helper.setText(R.id.tv_last_month, spannableStringBuilder3);


    }
}
