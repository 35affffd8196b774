/*
 * Shows the account settings screen: three rows open the screens for changing the phone number,
 * the login password and the pay password. The back button and the ll_zxzh row each ask for
 * confirmation before they act. Confirming on the back button clears the local login through
 * AppUtil.exitLogin and opens LoginActivity. Confirming on ll_zxzh posts to the logoff endpoint,
 * and only a successful reply does that same local logout. Every click reaches the switch in
 * onClick because initView registers this activity as each view's listener.
 */
package com.payment.www.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.activity.login.ChangePassworkActivity;
import com.payment.www.activity.login.ChangePayPassworkActivity;
import com.payment.www.activity.login.ChangePhoneActivity;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;

public class SetActivity extends BaseActivity{
    private Button btnBack;

    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout llPhone;
    private LinearLayout llPaw;
    private LinearLayout llPayPaw;
    private LinearLayout llZxzh;


    /**
     * The layout returned here must contain every id that initView looks up, or findViewById
     * returns null and the following setOnClickListener call throws.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        initView();
    }

    /**
     * Registers the activity itself as listener on the four clickable views, so all of their
     * clicks arrive in onClick; layoutActivityTitleBar is only looked up and gets no listener.
     */
    private void initView() {
        llPhone = findViewById(R.id.ll_phone);
        llPaw = findViewById(R.id.ll_paw);
        llPayPaw = findViewById(R.id.ll_pay_paw);

        llPhone.setOnClickListener(this);
        llPaw.setOnClickListener(this);
        llPayPaw.setOnClickListener(this);


        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        llZxzh = findViewById(R.id.ll_zxzh);
        llZxzh.setOnClickListener(this);
    }

    @Override
    public void onClick( View v){
        super.onClick(v);

        // Ids not listed in the switch fall through with no action.
        switch (v.getId()){
            case R.id.btn_back:
                // The logout runs only inside the dialog's confirm listener, so dismissing the
                // dialog leaves the session as it was.
                BaseDialog.showContentDialog(mContext,"","确定要退出当前账号？",new View.OnClickListener(){
                    @Override
                    public void onClick( View v){
                        // Login state is cleared before LoginActivity is started, so the login
                        // screen opens with no stored session.
                        AppUtil.exitLogin(mContext);
                        startIntent(LoginActivity.class);
                    }
                });

                break;
            case R.id.ll_phone:
                startIntent(ChangePhoneActivity.class);
                break;
            case R.id.ll_paw:
                startIntent(ChangePassworkActivity.class);
                break;
            case R.id.ll_pay_paw:
                startIntent(ChangePayPassworkActivity.class);
                break;
            case R.id.ll_zxzh:
                // Account logoff takes two steps: confirm here, then the request in getData, which
                // decides whether the local logout happens.
                BaseDialog.showContentDialog(mContext,"","确定要注销当前账号？",new View.OnClickListener(){
                    @Override
                    public void onClick( View v){
                       getData();

                    }

                });
                break;
        }
    }


    /**
     * Posts an empty JsonData map to the logoff endpoint. Only onBaseOK logs the user out locally;
     * onBaseError and onBaseFail just show their message and leave the user signed in.
     */
    private void getData() {
        JsonData data = JsonData.newMap();

        new BaseNetwork(){
            @Override
            public void onBaseOK( JsonData data){

                showToast("注销成功");
                AppUtil.exitLogin(mContext);
                startIntent(LoginActivity.class);
            }


            @Override
            public void onBaseError( String error_code, String error){
                showToast(error);
            }

            @Override
            public void onBaseFail( String err_msg, Exception e){
                showToast(err_msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/user/logoff", data);


    }
}
