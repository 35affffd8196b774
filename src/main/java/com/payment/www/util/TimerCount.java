package com.payment.www.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/** SMS code countdown: the button shows the seconds left and is disabled until the end. */
public class TimerCount extends CountDownTimer {
    private final TextView textView;

    public TimerCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取");
    }
}
