/*
 * A dialog for choosing a start date and an end date. Each is picked through a platform date
 * picker and shown in one of two text views. The dates live in the start and end fields; each pick
 * replaces one of them and redraws both labels. On confirm the pair is put in order and sent to
 * the listener. Any other dismissal sends two nulls, and the picked flag limits the listener to
 * one call.
 */
package com.payment.www.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.util.CalendarUtil;

/**
 * Picks a date range: a start and an end date, each through a date picker. 确定 hands both back
 * (an unpicked one as null); closing without 确定 hands back two nulls.
 */
public class CalendarDialog extends DialogFragment {
    private Calendar start, end;
    /**
     * Becomes true once the listener has been called, so onDismiss does not report a second time.
     */
    private boolean picked;
    private OnCalendarSelectedListener listener;
    private TextView tvStart, tvEnd;

    public interface OnCalendarSelectedListener {
        void onSelectedCalend(Calendar start, Calendar end);
    }

    public static CalendarDialog getInstance(Calendar start, Calendar end) {
        CalendarDialog dialog = new CalendarDialog();
        // The dates are stored in fields, not in the fragment's arguments.
        dialog.start = start;
        dialog.end = end;
        return dialog;
    }

    public CalendarDialog setOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void mShow(FragmentManager manager) {
        // The style is set before show so it applies when the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        show(manager, "CalendarDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar_range, container, false);
        tvStart = view.findViewById(R.id.tv_cal_start);
        tvEnd = view.findViewById(R.id.tv_cal_end);
        showDates();
        tvStart.setOnClickListener(v -> pick(true));
        tvEnd.setOnClickListener(v -> pick(false));
        view.findViewById(R.id.tv_cal_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_cal_sure).setOnClickListener(v -> {
            Calendar s = start, e = end;
            // The two dates are compared by the strings CalendarUtil.dateStringFormat gives. If
            // the start string sorts after the end string, the pair is swapped. If either date is
            // null, the pair is passed on as it is.
            if (s != null && e != null && CalendarUtil.dateStringFormat(s).compareTo(CalendarUtil.dateStringFormat(e)) > 0) {
                s = end;
                e = start;
            }
            // Set before dismiss, so that onDismiss, reached through dismiss, does not also send
            // two nulls.
            picked = true;
            dismiss();
            if (listener != null) {
                listener.onSelectedCalend(s, e);
            }
        });
        return view;
    }

    private void showDates() {
        tvStart.setText(start == null ? "开始日期" : CalendarUtil.dateStringFormat(start));
        tvEnd.setText(end == null ? "结束日期" : CalendarUtil.dateStringFormat(end));
    }

    private void pick(boolean isStart) {
        Calendar shown = isStart ? start : end;
        java.util.Calendar now = java.util.Calendar.getInstance();
        // With no date chosen yet, the picker opens on today.
        int y = shown != null ? shown.getYear() : now.get(java.util.Calendar.YEAR);
        // The picker uses a zero-based month and the library Calendar a one-based one, hence minus
        // one here and plus one below. For example, March is stored as 3 and opens the picker at
        // 2.
        int m = shown != null ? shown.getMonth() - 1 : now.get(java.util.Calendar.MONTH);
        int d = shown != null ? shown.getDay() : now.get(java.util.Calendar.DAY_OF_MONTH);
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month + 1);
            calendar.setDay(day);
            if (isStart) {
                start = calendar;
            } else {
                end = calendar;
            }
            // Redraws both labels, so the new date shows at once. Nothing is sent to the listener
            // until confirm.
            showDates();
        }, y, m, d).show();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs for cancel, back and outside taps alike. Without a confirm, each of these
        // gives null, null.
        if (!picked && listener != null) {
            picked = true;
            listener.onSelectedCalend(null, null);
        }
    }
}
