/*
 * Runs a registration screen that collects a nickname, phone number, SMS code, password twice and
 * a recommender, plus an agreement checkbox. initView binds the fields and turns the agreement
 * text into two clickable spans. Each span opens AgreementActivity with a different type extra.
 * onClick sends the code link to getSms and the confirm button through field checks in a fixed
 * order, ending with the checkbox, before getData posts everything to the register endpoint.
 * Success closes the screen; errors and fails only show a message.
 */
package com.payment.www.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.TimerCount;

public class RegisterActivity extends BaseActivity {

    private EditText edAccout;
    private EditText edPhone;
    private TextView tvYzm;
    private EditText edYzm;
    private EditText edPaw;
    private EditText edPawTo;
    private EditText edRecommender;
    private Button btnSure;
    private ImageView ivBackR;
    private CheckBox cbChoic;
    private TextView tvAgreement;
    /**
     * The span offsets in initView are computed from this exact text, so any change to it must
     * keep the bracket positions and title lengths in step.
     */
    private String str = "默认勾选《用户服务协议》《用户隐私权政策》";

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // setImmersionBar must come after initView, because ivBackR is only assigned there and
        // would still be null before it.
        setImmersionBar(ivBackR);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        edAccout = (EditText) findViewById(R.id.ed_accout);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        edYzm = (EditText) findViewById(R.id.ed_yzm);
        edPaw = (EditText) findViewById(R.id.ed_paw);
        edPawTo = (EditText) findViewById(R.id.ed_paw_to);
        edRecommender = (EditText) findViewById(R.id.ed_recommender);
        btnSure = (Button) findViewById(R.id.btn_sure);
        ivBackR = (ImageView) findViewById(R.id.iv_back_r);
        cbChoic = (CheckBox) findViewById(R.id.cb_choic);
        tvYzm.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivBackR.setOnClickListener(this);


        tvAgreement = (TextView) findViewById(R.id.tv_agree);
        // This plain text is shown first and then replaced by the spanned builder at the end of
        // initView.
        tvAgreement.setText(str);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        // First span: a tap opens AgreementActivity with extra type=0; updateDrawState gives it
        // the main color with no underline.
        ClickableSpan span1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext,AgreementActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color)); // 设置文本颜色
                ds.setUnderlineText(false);      // 去除超链接的下划线
            }
        };
        int indexStart = str.indexOf("《");
        // indexOf finds the first bracket at 4, so the end is 12 and the span covers the 8
        // characters 《用户服务协议》, both brackets included.
        int indexEnd = indexStart + 8;
        builder.setSpan(span1, indexStart, indexEnd, 0);


        ClickableSpan span2 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext,AgreementActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color)); // 设置文本颜色
                ds.setUnderlineText(false);      // 去除超链接的下划线
            }
        };
        // lastIndexOf finds the second title's opening bracket, and the span runs nine characters
        // from it.
        int indexStartTwo = str.lastIndexOf("《");
        // The second bracket is at 12, so the end is 21, which is exactly str.length(); the span
        // is 《用户隐私权政策》.
        int indexEndTwo = indexStartTwo + 9;
        builder.setSpan(span2, indexStartTwo, indexEndTwo, 0);


        // Without LinkMovementMethod the ClickableSpan onClick handlers would not receive taps on
        // the TextView.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(builder, TextView.BufferType.SPANNABLE);

    }


    /**
     * Requests an SMS code with type 1 for the phone number as typed; the code link is sent
     * straight here without the checks used on the confirm path.
     */
    private void getSms() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("type", 1);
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


    /**
     * The nickname key takes edAccout, the recommender field is sent as entered, and type is fixed
     * at 2; on success the screen closes and returns to the caller.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("mobile", edPhone.getText().toString());
        jsonData.put("code", edYzm.getText().toString());
        jsonData.put("password", edPaw.getText().toString());
        jsonData.put("password2", edPawTo.getText().toString());
        jsonData.put("nickname", edAccout.getText().toString());
        jsonData.put("recommender", edRecommender.getText().toString());
        jsonData.put("type", 2);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("注册成功");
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
        }.post(mContext, "https://server.example/api/v1/user/register", jsonData);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yzm:
                getSms();
                break;
            case R.id.btn_sure:
                // The checks run in field order, and the first empty one stops with its own
                // message. The recommender is required, and the agreement checkbox is checked
                // last, so getData runs only when all six fields are filled and the box is ticked.
                if (TextUtils.isEmpty(edAccout.getText().toString())) {
                    showToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    showToast("请输入您的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(edYzm.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(edPaw.getText().toString())) {
                    showToast("请输入您的密码");
                    return;
                }
                if (TextUtils.isEmpty(edPawTo.getText().toString())) {
                    showToast("请再次输入您的密码");
                    return;
                }
                if (TextUtils.isEmpty(edRecommender.getText().toString())) {
                    showToast("请输入推荐人手机号");
                    return;
                }
                if (!cbChoic.isChecked()) {
                    showToast("请勾选《用户服务协议》《用户隐私权政策》");
                    return;
                }
                getData();
                break;
            case R.id.iv_back_r:
                finish();
                break;
        }
    }
}
