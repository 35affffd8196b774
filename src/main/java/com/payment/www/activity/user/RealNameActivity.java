/*
 * Shows and submits the user's real-name verification: name, ID card number and gender. The fields
 * start from the user info that AppUtil returns, and the submit button is shown only while its
 * auth status is 0. One int field holds the gender; both the initial load and the two gender
 * labels set it, and the label colours follow it. Submitting checks that the name and number are
 * not empty, posts the form and closes the screen on success.
 */
package com.payment.www.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.AppUtil;

public class RealNameActivity extends BaseActivity {
    private EditText edName;
    private TextView tvMen;
    private TextView tvWomen;
    private EditText tvNum;
    private Button btnSure;
    /**
     * Either 1 or 2, matching the two gender labels. It starts at 1 and stays 1 when the stored
     * gender is neither value.
     */
    private int gender = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("实名认证");
        initView();
    }

    private void initView() {
        edName = (EditText) findViewById(R.id.ed_name);
        tvMen = (TextView) findViewById(R.id.tv_men);
        tvWomen = (TextView) findViewById(R.id.tv_women);
        tvNum = (EditText) findViewById(R.id.tv_num);
        btnSure = (Button) findViewById(R.id.btn_sure);
        tvMen.setOnClickListener(this);
        tvWomen.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        edName.setText(AppUtil.getUserInfo().getTrue_name());
        tvNum.setText(AppUtil.getUserInfo().getIdentity_card());
        // The chosen label turns color_red and the other color_8000. A stored gender other than 1
        // or 2 keeps the layout's colours while gender stays 1.
        if (AppUtil.getUserInfo().getGender() == 1) {
            gender = 1;
            tvMen.setTextColor(getResources().getColor(R.color.color_red));
            tvWomen.setTextColor(getResources().getColor(R.color.color_8000));
        } else if (AppUtil.getUserInfo().getGender() == 2) {
            gender = 2;
            tvMen.setTextColor(getResources().getColor(R.color.color_8000));
            tvWomen.setTextColor(getResources().getColor(R.color.color_red));
        }
        // Any status other than 0 hides the button, so the form cannot be submitted again from
        // this screen.
        if (AppUtil.getUserInfo().getAuth_status()==0){
            btnSure.setVisibility(View.VISIBLE);
        }else btnSure.setVisibility(View.GONE);
    }

    /**
     * Posts the name, ID number and gender. On success it shows the server message and finishes,
     * returning to the previous screen. On error or failure it only shows the message and the form
     * stays open.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("true_name", edName.getText().toString());
        jsonData.put("identify_card", tvNum.getText().toString());
        jsonData.put("gender", gender);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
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
        }.post(mContext, "http://shop.example/api/v1/center/user/identify", jsonData);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_men:
                gender = 1;
                tvMen.setTextColor(getResources().getColor(R.color.color_red));
                tvWomen.setTextColor(getResources().getColor(R.color.color_8000));
                break;
            case R.id.tv_women:
                gender = 2;
                tvMen.setTextColor(getResources().getColor(R.color.color_8000));
                tvWomen.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case R.id.btn_sure:
                // The two checks run in order and stop at the first empty field, so only one
                // prompt shows at a time.
                if (TextUtils.isEmpty(edName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvNum.getText().toString())) {
                    showToast("请输入身份证号码");
                    return;
                }
                getData();
                break;
        }
    }
}
