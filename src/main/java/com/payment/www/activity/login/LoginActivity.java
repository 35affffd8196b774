/*
 * Runs a login screen with two modes held in the field type: account and password, or phone and
 * SMS code. onClick is the single entry point. The two mode tabs rewrite the same two input
 * fields, and the sign-in button checks them before showing a loading indicator and calling
 * getData. getData builds the request from the current mode and picks the endpoint by mode. Each
 * of its three callbacks dismisses the indicator. On success the returned token is stored, a
 * "login" event is posted on RxBus, and MainActivity is opened. In phone mode the code link first
 * calls getSms, after a length check on the number.
 */
package com.payment.www.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.flyco.roundview.RoundTextView;
import com.payment.www.MainActivity;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.TimerCount;

public class LoginActivity extends BaseActivity {


    private TextView tvRegister;
    private TextView tvAccout;
    private TextView tvPhone;
    /**
     * editAmount and editPwd are shared by both modes: editAmount holds the account or the phone
     * number, and editPwd holds the password or the SMS code, depending on type.
     */
    private EditText editAmount;
    private EditText editPwd;
    private TextView tvForgeet;
    private Button btnSgin;
    private RoundTextView rtvAccout;
    private RoundTextView rtvPhone;
    // 0: account + password login, 1: phone + verification code login
    private int type = 0;
    private TextView tvYzm;
    @Override
    protected int getLayout() {
        return R.layout.activity_login;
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

    /**
     * Binds views and registers this activity as the listener for the register, tab, forgot,
     * sign-in and code views; the round tab indicators are only shown or hidden and get no
     * listener.
     */
    private void initView() {

        tvRegister = (TextView) findViewById(R.id.tv_register);
        setImmersionBar(tvRegister);
        tvAccout = (TextView) findViewById(R.id.tv_accout);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        editAmount = (EditText) findViewById(R.id.edit_amount);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        tvForgeet = (TextView) findViewById(R.id.tv_forgeet);
        btnSgin = (Button) findViewById(R.id.btn_sgin);
        tvRegister.setOnClickListener(this);
        tvAccout.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvForgeet.setOnClickListener(this);
        btnSgin.setOnClickListener(this);
        rtvAccout = (RoundTextView) findViewById(R.id.rtv_accout);
        rtvPhone = (RoundTextView) findViewById(R.id.rtv_phone);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        tvYzm.setOnClickListener(this);
    }

    /**
     * Builds the login body from the current mode: editAmount always goes under mobile, and
     * editPwd goes under password when type is 0 or under code otherwise. For example, in phone
     * mode with code 123456 the body is mobile plus code=123456, posted to codelogin.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", editAmount.getText().toString());
        if (type == 0) {
            jsonData.put("password", editPwd.getText().toString());
        } else {
            jsonData.put("code", editPwd.getText().toString());
        }

        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData jsonData) {
                // Every callback calls dismissLoading, matching the single showLoading in the
                // sign-in branch of onClick, so the indicator is cleared on success, error and
                // fail alike.
                dismissLoading();
                // The token is read from data.token in the response and saved under the preference
                // key "token" before the login event is posted and MainActivity is started.
                SdkUtil.sharedPreferencesPutString("token", jsonData.optJson("data").optString("token"));
                showToast("登录成功");
                RxBus.getInstance().post("login", "");
                startIntent(MainActivity.class);
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
                dismissLoading();
            }
        }.post(mContext, type == 0 ? "https://server.example/api/v1/user/login"
                : "https://server.example/api/v1/user/codelogin", jsonData);
    }


    /**
     * Requests a login SMS code with type 2, unlike the register and reset screens, which send
     * type 1.
     */
    private void getSms() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", editAmount.getText().toString());
        jsonData.put("type", 2);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("发送成功");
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_register:
                startIntent(RegisterActivity.class);
                break;
            case R.id.tv_accout:
                // Tapping the tab already selected returns early, so the typed input is kept; a
                // real switch clears both fields before the hints and input type change.
                if (type == 0) {
                    return;
                }
                type = 0;
                editAmount.setText("");
                editPwd.setText("");
                editAmount.setHint("请输入账号");
                editPwd.setHint("请输入密码");
                // Account mode masks editPwd as a password field. Phone mode at 301 turns it into
                // plain text, and clearing the fields first keeps a typed password from showing
                // unmasked.
                editPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tvAccout.setTextSize(20);
                tvPhone.setTextSize(15);
                tvAccout.setTextColor(getResources().getColor(R.color.color_33));
                tvPhone.setTextColor(getResources().getColor(R.color.color_a1));
                // The round indicators, the code link and the forgot link are toggled as a set;
                // the code link is visible only in phone mode and the forgot link only in account
                // mode.
                rtvAccout.setVisibility(View.VISIBLE);
                rtvPhone.setVisibility(View.GONE);
                tvYzm.setVisibility(View.GONE);
                tvForgeet.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_phone:
                if (type == 1) {
                    return;
                }
                type = 1;
                editAmount.setText("");
                editPwd.setText("");
                editAmount.setHint("请输入手机号");
                editPwd.setHint("请输入验证码");
                editPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                tvAccout.setTextSize(15);
                tvPhone.setTextSize(20);
                tvAccout.setTextColor(getResources().getColor(R.color.color_a1));
                tvPhone.setTextColor(getResources().getColor(R.color.color_33));
                rtvAccout.setVisibility(View.GONE);
                rtvPhone.setVisibility(View.VISIBLE);
                tvYzm.setVisibility(View.VISIBLE);
                tvForgeet.setVisibility(View.GONE);
                break;
            case R.id.tv_forgeet:
                startIntent(ForgetpasswordActivity.class);
                break;
            case R.id.btn_sgin:
                // The request is sent only when both fields are non-empty; the first empty field
                // stops with a message that depends on the mode, and no loading indicator is
                // shown.
                if (TextUtils.isEmpty(editAmount.getText().toString())) {
                    showToast(type == 0 ? "请输入账号" : "请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    showToast(type == 0 ? "请输入密码" : "请输入验证码");
                    return;
                } else {
                    showLoading();
                    getData();
                }

                break;
            case R.id.tv_yzm:
                // The emptiness check uses the raw text, but the length check trims it first. For
                // example, "   " passes the first check, trims to length 0 and fails the
                // 11-character rule; "12345" also fails with length 5.
                if (TextUtils.isEmpty(editAmount.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                } else if (editAmount.getText().toString().trim().length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                } else {
                    getSms();
                }
                break;
        }
    }
}
