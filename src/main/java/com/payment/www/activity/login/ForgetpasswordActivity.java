/*
 * Drives a password-reset screen that asks for a phone number, an SMS code and the new password
 * typed twice. Taps are routed through onClick: the code link calls getSms, which posts the phone
 * number to the SMS endpoint, and the confirm button calls editPassword, which posts all four
 * fields to the edit-password endpoint. Both requests share the EditText fields bound in initView.
 * On success the SMS request hands the code link to a TimerCount, and the reset request closes the
 * screen.
 */
package com.payment.www.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.TimerCount;

public class ForgetpasswordActivity extends BaseActivity {

    private TextView tvPhone;
    private EditText edPhone;
    private TextView tvYzm;
    private EditText edYzm;
    private EditText edPaw;
    private EditText edPawTo;
    private Button btnSure;

    @Override
    protected int getLayout() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private ImageView ivBackL;


    /**
     * Binds every view and registers this activity as the click listener for the code link,
     * confirm button and back icon, so all three taps land in onClick; it must run after
     * super.onCreate has set the layout, or each findViewById returns null.
     */
    private void initView() {
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        edYzm = (EditText) findViewById(R.id.ed_yzm);
        edPaw = (EditText) findViewById(R.id.ed_paw);
        edPawTo = (EditText) findViewById(R.id.ed_paw_to);
        btnSure = (Button) findViewById(R.id.btn_sure);
        tvYzm.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivBackL = (ImageView) findViewById(R.id.iv_back_l);
        // The back icon is the view handed to setImmersionBar on this screen.
        setImmersionBar(ivBackL);
        ivBackL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yzm:
                getSms();
                break;
            case R.id.btn_sure:
                editPassword();
                break;
            case R.id.iv_back_l:
                finish();
                break;
        }
    }

    /**
     * Posts the phone number exactly as typed, with type 1, to the SMS endpoint; the error and
     * fail callbacks only show the returned message.
     */
    private void getSms() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("type", 1);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("发送成功");
                // A new TimerCount is created on each success, using the arguments 60000 and 1000
                // and the code link view.
                new TimerCount(mContext, 60000, 1000, tvYzm).start();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://server.example/api/v1/user/sms", jsonData);
    }


    /**
     * Sends phone, both password entries and the code under the keys mobile, password, password2
     * and code; the field values are read at call time, not cached.
     */
    private void editPassword() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("password", edPaw.getText().toString());
        jsonData.put("password2", edPawTo.getText().toString());
        jsonData.put("code", edYzm.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("修改成功");
                // The screen closes only on success, so after an error or fail the typed values
                // stay in place for another try.
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://server.example/api/v1/center/user/editpassword", jsonData);
    }
}
