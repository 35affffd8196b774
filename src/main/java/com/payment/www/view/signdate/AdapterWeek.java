/*
 * Adapter for the weekday header of the sign-in calendar: one centred grey TextView per entry of
 * WEEK, Sunday first.
 */
package com.payment.www.view.signdate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The week-day header of the sign-in calendar (Sunday first). */
public class AdapterWeek extends BaseAdapter {
    /**
     * The array length sets getCount, so the header always has seven columns in this order.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Context context;

    public AdapterWeek(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView convertView is reused; gravity, padding, colour and text are set again
        // on every call.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        tv.setTextColor(Color.parseColor("#FF999999"));
        tv.setText(WEEK[position]);
        return tv;
    }
}
