/*
 * Changes the trade password using an SMS code, following the login-password screen's flow but
 * with local checks. The mobile is taken from the stored user info, and the code button starts a
 * 60-second countdown after a successful send. Before posting, confirm requires the two entries to
 * match and to be exactly 6 characters long; otherwise it shows a toast and sends nothing.
 */
package com.payment.www.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.TimerCount;

/**
 * 修改交易密码
 */
public class ChangePayPassworkActivity extends BaseActivity {

    private TextView edPhone;
    private TextView tvYzm;
    private EditText edYzm;
    private EditText edPaw;
    private EditText edPawTo;
    private Button btnSure;

    private RelativeLayout layoutActivityTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("修改交易密码");

        initView();
        UserInfoBean userInfoBean = AppUtil.getUserInfo();
        edPhone.setText(userInfoBean.getMobile());
    }

    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        edPhone = (TextView) findViewById(R.id.ed_phone);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        edYzm = (EditText) findViewById(R.id.ed_yzm);
        edPaw = (EditText) findViewById(R.id.ed_paw);
        edPawTo = (EditText) findViewById(R.id.ed_paw_to);
        btnSure = (Button) findViewById(R.id.btn_sure);

        tvYzm.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_yzm:
                getSms();
                break;
            case R.id.btn_sure:
                // Equality is checked first, so for "123456" and "123457" only the mismatch toast
                // appears and the length check is never reached.
                if (!edPawTo.getText().toString().equals(edPaw.getText().toString())) {
                    showToast("两次输入密码不一致");
                    return;
                }
                // This counts characters only; once the entries match, an input such as "12345a"
                // passes because digits are not tested here.
                if (edPawTo.getText().toString().length() != 6) {
                    showToast("请输入6位数密码");
                    return;
                }
                editPassword();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getSms() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        // Sends the same type value as the login-password screen's SMS request.
        jsonData.put("type", 1);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("发送成功");
                //开启计时器
                new TimerCount(mContext, 60000, 1000, tvYzm).start();

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.example/api/v1/user/sms", jsonData);
    }

    /**
     * 修改交易密码
     */
    private void editPassword() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("password", edPaw.getText().toString());
        // After the checks in onClick, password2 always equals password here.
        jsonData.put("password2", edPawTo.getText().toString());
        jsonData.put("code", edYzm.getText().toString());

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("修改成功");
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.example/api/v1/center/set/modify-trade-password", jsonData);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_pay_passwork;
    }
}
