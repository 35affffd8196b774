/*
 * Lets the user choose between deposit (type 1) and no-deposit (type 2) terminal transfer and
 * opens PosTransferActivity with that choice. The chosen option is drawn in main_color and the
 * other in black.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.payment.www.R;
import com.payment.www.base.BaseActivity;

public class PosTransferDialogActivity extends BaseActivity {

    private TextView tvYes, tvNo, tvSure;

    /**
     * Starts at 1, so confirming without a tap opens the deposit case; PosTransferActivity treats
     * any other value as no-deposit.
     */
    private int type = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_transfer_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("机具划拨");
        initView();
    }

    private void initView() {
        tvYes = findViewById(R.id.tv_yes);
        tvNo = findViewById(R.id.tv_no);
        tvSure = findViewById(R.id.tv_sure);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yes: {
                type = 1;
                tvYes.setTextColor(getResources().getColor(R.color.main_color));
                tvNo.setTextColor(getResources().getColor(R.color.black));
                break;
            }

            case R.id.tv_no: {
                type = 2;
                tvNo.setTextColor(getResources().getColor(R.color.main_color));
                tvYes.setTextColor(getResources().getColor(R.color.black));
                break;
            }

            case R.id.tv_sure: {
                // Only the type is passed; PosTransferActivity reads it with a default of 1.
                startIntent(new Intent(mContext, PosTransferActivity.class).putExtra("type", type));
                break;
            }
        }
    }
}
