/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any
 * registry here): wheels year, month, day, hour, min, second (those setType turns on), kept within
 * setRangDate (default 1900-01-01 .. 2100-12-31); the days follow the month. Confirming hands the
 * date to OnTimeSelectListener; each wheel change goes to OnTimeSelectChangeListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.payment.www.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps the picked year, month (1-12), day, hour, minute and second in values; wheel i shows
 * low[i]..high[i], so its position is the value minus low[i]. A wheel change runs readWheels.
 * refresh then narrows the month and day ranges to the chosen year and month, clamps the values,
 * rebuilds any adapter whose range moved and re-positions the wheels. The updating flag stops the
 * setCurrentItem calls made during refresh from re-entering the handler.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] values = new int[6], low = new int[6], high = new int[6];
    private final Calendar start, end;
    private boolean updating;

    public TimePickerView(PickerOptions options) {
        super(options, IDS);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            wheels[i] = findWheel(IDS[i]);
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (updating) return;
                    readWheels();
                    refresh();
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
                    }
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }

    /** Shows the given date on the wheels (kept within the range). */
    public void setDate(Calendar date) {
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        refresh();
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && wheels[i].getAdapter() != null) values[i] = low[i] + wheels[i].getCurrentItem();
        }
    }

    /** Recomputes each wheel's range from the values above it, clamps the values, updates the wheels. */
    private void refresh() {
        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1;
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1;
        setRange(0, sy, ey);
        setRange(1, values[0] == sy ? sm : 1, values[0] == ey ? em : 12);
        int days = at(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(2, values[0] == sy && values[1] == sm ? start.get(Calendar.DAY_OF_MONTH) : 1,
                values[0] == ey && values[1] == em ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        updating = true;
        for (int i = 0; i < 6; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) continue;
            if (wheel.getAdapter() == null || wheel.getAdapter().getItemsCount() != high[i] - low[i] + 1
                    || !Integer.valueOf(low[i]).equals(wheel.getAdapter().getItem(0))) {
                List<Integer> items = new ArrayList<>();
                for (int v = low[i]; v <= high[i]; v++) items.add(v);
                wheel.setAdapter(new ArrayWheelAdapter<>(items));
            }
            wheel.setCurrentItem(values[i] - low[i]);
        }
        updating = false;
    }

    private void setRange(int i, int lo, int hi) {
        low[i] = lo;
        high[i] = Math.max(lo, hi);
        values[i] = Math.max(low[i], Math.min(values[i], high[i]));
    }

    private Date getDate() {
        readWheels();
        refresh();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), v);
        }
    }
}
