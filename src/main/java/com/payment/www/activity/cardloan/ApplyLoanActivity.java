/*
 * Collects a name and phone number for an online-loan application and posts them with the chosen
 * product's channel id, bank name and assign_type. The product bean comes from the "list" extra
 * set by ApplyListActivity. On success the returned URL opens in WebActivity titled with the bank
 * name and this screen closes. Server errors show their message, while transport failures show the
 * code.
 */
package com.payment.www.activity.cardloan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.CardBankBean;

/**
 * 类简述：申请网贷
 */
public class ApplyLoanActivity extends BaseActivity {
    private EditText edAccout;
    private EditText edPhone;
    private Button btnSuer;
    private RelativeLayout layoutActivityTitleBar;
    private CardBankBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("立即申请网贷");
        // getData reads id, bank_name and assign_type from this bean when the button is pressed,
        // so the extra must be present.
        bean = (CardBankBean) getIntent().getSerializableExtra("list");
        initView();
    }

    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        edAccout = findViewById(R.id.ed_accout);
        edPhone = findViewById(R.id.ed_phone);
        btnSuer = findViewById(R.id.btn_suer);
        // The button uses its own listener, not the activity's onClick, and every tap sends a new
        // request.
        btnSuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    /**
     * Unlike the card form there is no ID number or apply_type; the channel id goes under
     * oem_channel_id and the bank comes from getBank_name.
     */
    private void getData() {
        JsonData dataBak = JsonData.newMap();
        dataBak.put("phone", edPhone.getText().toString());//手机号
        dataBak.put("true_name", edAccout.getText().toString());//真实姓名
        dataBak.put("oem_channel_id", bean.getId());//渠道ID
        dataBak.put("bank_site", bean.getBank_name());//所属银行
        dataBak.put("assign_type", bean.getAssign_type());//assignType

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData dataj = data.optJson("data");
                // The server reply must carry the application link at data.url; finishing
                // afterwards keeps this form off the back stack.
                WebActivity.starWebActivity(mContext, bean.getBank_name(), dataj.optString("url"));
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String code, Exception exception) {
                showToast(code);
            }
        }.post(mContext, "https://server.example/api/v1/lion_bank/save_loan_info", dataBak);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_loan;
    }
}
