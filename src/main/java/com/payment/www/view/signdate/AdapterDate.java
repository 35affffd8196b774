/*
 * Grid adapter for one month of the sign-in calendar, with one position per entry in the days
 * list. The leading blankCount positions and any 0 value show empty text. A positive day that
 * matches the day of any record in signs is drawn white on an orange oval and marked selected.
 * Every cell lookup scans the whole sign list.
 */
package com.payment.www.view.signdate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.payment.www.bean.SignsData;

import java.util.List;

/**
 * The days of the sign-in month: 0 cells are the blanks before the 1st; a day with a record in
 * the month's sign list is marked as signed.
 */
public class AdapterDate extends BaseAdapter {
    private final Context context;
    private final List<SignsData> signs;
    private final List<Integer> days;
    /**
     * Number of leading positions that show empty text whatever their day value.
     */
    private final int blankCount;

    public AdapterDate(Context context, List<SignsData> signs, List<Integer> days, int blankCount) {
        this.context = context;
        this.signs = signs;
        this.days = days;
        this.blankCount = blankCount;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear scan per cell: duplicate records for a day change nothing, and an empty list marks no
     * day as signed.
     */
    private boolean isSigned(int day) {
        for (SignsData sign : signs) {
            if (sign.getDay() == day) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView convertView is reused; every property below is reset on each call, so a
        // recycled signed cell does not keep its oval.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 14, 0, 14);
        int day = days.get(position);
        // With blankCount 3, positions 0 to 2 stay empty, as does any later position holding 0.
        tv.setText(position < blankCount || day == 0 ? "" : String.valueOf(day));
        // Signed state depends only on the day value being positive and listed, not on blankCount.
        boolean signed = day > 0 && isSigned(day);
        tv.setSelected(signed);
        tv.setTextColor(signed ? Color.WHITE : Color.parseColor("#FF333333"));
        if (signed) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#FFFF8726"));
            tv.setBackground(dot);
        } else {
            tv.setBackground(null);
        }
        return tv;
    }
}
