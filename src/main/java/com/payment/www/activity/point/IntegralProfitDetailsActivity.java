/*
 * Shows a static income-details screen: onCreate only inflates activity_integral_profit_details,
 * and there is no data loading or listener.
 */
package com.payment.www.activity.point;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.payment.www.R;

/**
 * 收益详情
 */
public class IntegralProfitDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_profit_details);
    }
}
