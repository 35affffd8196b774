/*
 * Shows the splash layout, and once the window gains focus either asks the user to accept the
 * privacy agreement or, if the stored "agreement" flag is already true, starts a 1.5 s countdown
 * that opens MainActivity and closes the splash. Accepting stores the flag and starts the same
 * countdown; declining finishes and exits the process.
 */
package com.payment.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.payment.www.MainActivity;
import com.payment.www.R;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    private CountDownTimer countDownTimer;
    private ImageView ivImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        // onFinish fires once, 1500 ms after start; the 1000 ms tick interval only drives the
        // empty onTick. The timer is built here but not started, so nothing navigates until
        // showDialog runs.
        countDownTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

        };

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //设置显示协议
        if (hasFocus) {
            showDialog();
        }
    }

    private void initView() {
        ivImg = findViewById(R.id.iv_img);

    }

    private void showDialog() {
        if (AppUtil.sharedPreferencesGetBoolean("agreement", false)) {
            // Cancel before start drops any countdown already running, so repeated calls restart a
            // single 1.5 s countdown instead of queuing a second onFinish.
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            BaseDialog.showPrivacyAgreemnetDialog(this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseDialog.dismiss();
                            finish();
                            // Ends the whole process, not just this activity.
                            System.exit(0);
                        }
                    }
                    ,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.sharedPreferencesPutBoolean("agreement", true);
                            BaseDialog.dismiss();
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseDialog.dismiss();
        // Stops a pending countdown so onFinish cannot open MainActivity after the splash is
        // destroyed.
        countDownTimer.cancel();
    }
}
