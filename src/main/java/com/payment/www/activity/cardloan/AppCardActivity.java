/*
 * Collects a credit-card application and posts it to the server. When the user applies for
 * themselves, the name, ID number and phone are pre-filled from the stored user info. The intent
 * supplies the chosen card bean under "list" and apply_type (1 self, 2 another applicant,
 * defaulting to 1). onCreate reads both before initView, which needs apply_type for the pre-fill
 * and for how many agreement links it builds. The submit button runs getData, which on success
 * opens the returned URL in WebActivity and closes this screen.
 */
package com.payment.www.activity.cardloan;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.CardBankBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppConstants;
import com.payment.www.util.AppUtil;

/**
 * 类简述：申请信用卡
 */
public class AppCardActivity extends BaseActivity {
    private EditText edAccout;
    private EditText edIdCard;
    private EditText edPhone;
    private Button btnSuer;
    private TextView tvContent;
    private CheckBox cbChoic;
    private TextView tvBon;

    private RelativeLayout layoutActivityTitleBar;
    private String applyFormTip = "填写的申请卡表单必须与您行用卡申请信息保持一致，请仔细确认，否则将无法查询订单。";
    /**
     * Holds three linked titles; initView shortens it to the first two when apply_type is 1, and
     * the span offsets below are computed from the order of these titles.
     */
    private String agreementText = "勾选免费领取出行意外险《活动规则》《信息安全说明》《联名卡申请须知-重要!》";

    private CardBankBean bean;
    private int apply_type;//申请类型，1：本人申请，2：更换申请人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData reads id, name and assign_type from bean when the button is pressed, so this
        // extra must be present for the submit to work.
        bean = (CardBankBean) getIntent().getSerializableExtra("list");
        apply_type = getIntent().getIntExtra("apply_type", 1);
        // Any value other than 1 gets the other-applicant title, matching the two values
        // ApplyCardTypeActivity sends.
        if (apply_type == 1) {
            setTitle("本人申请");
        } else {
            setTitle("更换申请人");
        }
        initView();
    }

    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        edAccout = findViewById(R.id.ed_accout);
        edIdCard = findViewById(R.id.ed_idCard);
        edPhone = findViewById(R.id.ed_phone);
        btnSuer = findViewById(R.id.btn_suer);
        btnSuer.setOnClickListener(this);
        tvContent = findViewById(R.id.tv_content);
        cbChoic = findViewById(R.id.cb_choic);
        tvBon = findViewById(R.id.tv_bon);


        // Only self-applications are pre-filled; for another applicant all three fields start
        // empty.
        if (apply_type == 1) {
            UserInfoBean userInfoBean = AppUtil.getUserInfo();
            edAccout.setText(userInfoBean.getUsername());
            edIdCard.setText(userInfoBean.getIdentity_card());
            edPhone.setText(userInfoBean.getMobile());
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(applyFormTip);
        // The highlight is a fixed 15 characters starting just after the first "单": that character
        // sits at index 7, so start is 8 and end is 23, covering "必须与您行用卡申请信息保持一致".
        int start = applyFormTip.indexOf("单") + 1;
        int end = start + 15;
        // This span only restyles the highlighted part; tvContent gets no movement method, so
        // nothing routes taps to it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                // Slight extra letter spacing sets the highlighted sentence apart on top of the
                // colour change.
                ds.setLetterSpacing(0.1f);
                ds.setUnderlineText(false);    //false为无下划线，true为有下划线
            }
        };
        builder.setSpan(clickableSpan, start, end, 0);
        tvContent.setText(builder);

        /***2、点击同意活动-条款******/
        if (apply_type == 1) {
            // Self-applicants get no joint-card notice, so the text ends after the second title
            // and only two spans fit it.
            agreementText = "勾选免费领取出行意外险《活动规则》《信息安全说明》";
        }

        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(agreementText);
        // The first "《" is at index 11, so with the six-character "《活动规则》" the first link spans 11
        // to 17.
        int start1 = agreementText.indexOf("《");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.starWebActivity(mContext, "活动规则", AppConstants.ACTIVITY_RULE_AGREEMENT_UEL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        int end1 = start1 + "《活动规则》".length();
        builder1.setSpan(clickableSpan1, start1, end1, 0);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.starWebActivity(mContext, "信息安全说明-重要!", AppConstants.INFORMACTION_SAFETY_AGREEMENT_UEL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        // The titles are adjacent, so each span starts where the previous ended: the second runs
        // 17 to 25, eight characters.
        int start2 = end1;
        int end2 = start2 + "《信息安全说明》".length();
        builder1.setSpan(clickableSpan2, start2, end2, 0);

        // LinkMovementMethod is what delivers taps to the ClickableSpan onClick handlers; without
        // it the links would only be coloured.
        tvBon.setMovementMethod(LinkMovementMethod.getInstance());
        tvBon.setText(builder1, TextView.BufferType.SPANNABLE);

        // The short text is 25 characters long, so a third span here would fall past its end;
        // self-applications stop with two links.
        if (apply_type == 1) {
            return;
        }
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.starWebActivity(mContext, "联名卡申请须知-重要!", AppConstants.LIANMINGKA);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        int start3 = end2;
        // "《联名卡申请须知-重要!》" is 13 characters, giving 25 to 38, which ends exactly at the full text's
        // length of 38.
        int end3 = start3 + "《联名卡申请须知-重要!》".length();
        builder1.setSpan(clickableSpan3, start3, end3, 0);
        tvBon.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again so the view shows the builder with the third span added.
        tvBon.setText(builder1, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_suer:
                getData();
                break;

        }
    }

    /**
     * Sends the current field contents as typed, with the card's channel id, bank name and
     * assign_type taken from the bean and the apply_type this screen was opened with.
     */
    private void getData() {
        JsonData dataBak = JsonData.newMap();
        dataBak.put("phone", edPhone.getText().toString());//手机号
        dataBak.put("true_name", edAccout.getText().toString());//真实姓名
        dataBak.put("id_card", edIdCard.getText().toString());//身份证
        dataBak.put("station_channel_id", bean.getId());//渠道ID
        dataBak.put("bank_site", bean.getName());//所属银行
        dataBak.put("apply_type", apply_type);//申请类型
        dataBak.put("assign_type", bean.getAssign_type());//assignType

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData dataj = data.optJson("data");
                // The server reply is expected to carry the application page link at data.url; it
                // opens titled with the card name and this form closes so Back skips it.
                WebActivity.starWebActivity(mContext, bean.getName(), dataj.optString("url"));
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Server-reported errors show their message, while transport failures below show
                // only the code.
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception exception) {
                showToast(code);
            }
        }.post(mContext, "https://server.example/api/v1/lion_bank/save_bank_info", dataBak);

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_app_card;
    }
}
