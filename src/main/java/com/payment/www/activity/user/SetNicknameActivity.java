/*
 * Lets the user edit their nickname: the field is prefilled from the cached user info, an empty
 * entry is refused, and the text is posted to the user update endpoint. On success the server's
 * msg field is shown as a toast and the screen closes. On error or failure the screen stays open
 * with the text kept, so the user can retry.
 */
package com.payment.www.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;

public class SetNicknameActivity extends BaseActivity{
    private Button btnSure;
    private EditText edNickname;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_nickname;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置昵称");
        initView();
    }

    private void initView() {
        btnSure = findViewById(R.id.btn_sure);
        edNickname = findViewById(R.id.ed_nickname);
        // getUserInfo can return null, as the check shows; the field then starts empty.
        UserInfoBean userInfo = AppUtil.getUserInfo();
        if (userInfo!=null){
            edNickname.setText(userInfo.getNickname());
        }
        btnSure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v){
                // Only a zero-length entry is refused: TextUtils.isEmpty checks length alone, so a
                // single space " " passes and is sent.
                if (TextUtils.isEmpty(edNickname.getText().toString())){
                    showToast("请输入昵称");
                    return;
                }
                getData();
            }
        });
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        // The text is read again at send time, so the value posted is the one that passed the
        // check in the click listener.
        data.put("nickname",edNickname.getText().toString());
        new BaseNetwork(){
            @Override
            public void onBaseOK( JsonData data){
                showToast(data.optString("msg"));
                // When this screen was opened from UserDataActivity, that activity reloads the
                // profile in its onResume, so the new nickname shows on return.
                finish();
            }



            @Override
            public void onBaseError( String error_code, String error){
                showToast(error);

            }

            @Override
            public void onBaseFail( String err_msg, Exception e){
                showToast(err_msg);

            }
        }.post(mContext, "http://api.example/api/v1/center/user/update",data);

    }
}
