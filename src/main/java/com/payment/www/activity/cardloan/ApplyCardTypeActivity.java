/*
 * Shows the chosen card's detail image and lets the user pick who is applying, then opens
 * AppCardActivity for that card. The card bean arrives under the "list" extra and is passed on
 * unchanged, with apply_type 2 for the other-applicant button and 1 for the self button.
 */
package com.payment.www.activity.cardloan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.bean.CardBankBean;

/**
 * 类简述：申请信用卡申请人
 */
public class ApplyCardTypeActivity extends BaseActivity {
    private CardBankBean bean;
    private ImageView ivDetails;
    private LinearLayout llBottom;
    private Button btNoOneself;
    private Button btOneself;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请信用卡");
        initView();
    }

    private void initView() {
        ivDetails = findViewById(R.id.iv_details);
        llBottom = findViewById(R.id.ll_bottom);
        btNoOneself = findViewById(R.id.bt_no_oneself);
        btOneself = findViewById(R.id.bt_oneself);
        btNoOneself.setOnClickListener(this);
        btOneself.setOnClickListener(this);
        // The bean must be present here, since the next line reads its detail image path straight
        // away.
        bean = (CardBankBean) getIntent().getSerializableExtra("list");//点对应的信用卡
        // Glide loads the image from the bean's detail path into ivDetails asynchronously.
        Glide.with(mContext).load(bean.getDetail_icon_path()).into(ivDetails);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // These two values are the only apply_type values AppCardActivity tells apart, picking
            // its title, the pre-fill and the agreement links.
            case R.id.bt_no_oneself:
                Intent intent1 = new Intent(mContext, AppCardActivity.class);
                intent1.putExtra("list", bean);
                intent1.putExtra("apply_type", 2);
                startIntent(intent1);
                break;
            case R.id.bt_oneself:
                Intent intent2 = new Intent(mContext, AppCardActivity.class);
                intent2.putExtra("list", bean);
                intent2.putExtra("apply_type", 1);
                startIntent(intent2);
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_apply_card_type;
    }
}
