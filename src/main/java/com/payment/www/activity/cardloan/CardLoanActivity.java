/*
 * Menu screen for the card-loan commission section that sends taps on six views to other screens.
 * initView looks up the views and registers this activity as their click listener. onClick
 * switches on the view id and starts the target activity, adding an integer "type" extra where the
 * target reads one. ApplyListActivity gets 0 from ll_1 and iv_xyk and 1 from iv_wd.
 * ApplyRecordActivity gets 1 from ll_3, which shows its loan list, and 0 from ll_4, which shows
 * its record list.
 */
package com.payment.www.activity.cardloan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.payment.www.R;
import com.payment.www.base.BaseActivity;

public class CardLoanActivity extends BaseActivity {

    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private ImageView ivXyk;
    private LinearLayout ll3;
    private ImageView ivWd;
    private LinearLayout ll4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("卡贷返佣");
        initView();
    }
    private void initView(){
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        ll3 = (LinearLayout) findViewById(R.id.ll_3);
        ll4 = (LinearLayout) findViewById(R.id.ll_4);
        ivXyk = (ImageView) findViewById(R.id.iv_xyk);
        ivWd = (ImageView) findViewById(R.id.iv_wd);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ivXyk.setOnClickListener(this);
        ivWd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first on every click, before the id-based routing below.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_1:
                //卡贷列表
                startIntent(new Intent(mContext,ApplyListActivity.class).putExtra("type",0));
                break;

            case R.id.ll_2:
                //返佣记录
                startIntent(CardLoanRecordActivity.class);
                break;

            case R.id.iv_xyk:
                // Opens the same target with the same extra as ll_1, so both views lead to the
                // same list.
                startIntent(new Intent(mContext,ApplyListActivity.class).putExtra("type",0));
                break;

            case R.id.ll_3:
                // type 1 makes ApplyRecordActivity query the apply-loan endpoint.
                startIntent(new Intent(mContext,ApplyRecordActivity.class).putExtra("type",1));
                break;

            case R.id.iv_wd:
                //微点
                startIntent(new Intent(mContext,ApplyListActivity.class).putExtra("type",1));
                break;

            case R.id.ll_4:
                // type 0 makes ApplyRecordActivity query the apply-record endpoint, the same as
                // its default when no extra is given.
                startIntent(new Intent(mContext,ApplyRecordActivity.class).putExtra("type",0));
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_card_loan;
    }
}
