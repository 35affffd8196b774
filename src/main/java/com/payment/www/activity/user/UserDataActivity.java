/*
 * Shows and edits the user profile. Each onResume posts to the user info endpoint, stores the
 * reply both as raw JSON in shared preferences and as a parsed UserInfoBean in AppUtil, then
 * setData fills the views from AppUtil. Tapping the avatar row opens a one-image gallery picker.
 * The picked file is previewed at once, uploaded through UploadFilesNetwork, and the returned URL
 * is posted as the avatar to the user update endpoint. The name, phone and real-name rows open
 * their own screens; their changes appear when the profile reloads on return through onResume.
 */
package com.payment.www.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.payment.www.R;
import com.payment.www.activity.login.ChangePhoneActivity;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.GlideEngine;
import com.payment.www.util.UploadFilesNetwork;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserDataActivity extends BaseActivity {
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout llHeader, llName, llPhone,llRealName;
    private CircleImageView rivHeader;
    private TextView tvName, tvPhone,tvTjr;

    /**
     * imagePath is set by the picker callback before upload reads it; fileUrl holds the first URL
     * from the upload reply.
     */
    private String imagePath;
    private String fileUrl;
    private UserInfoBean userInfo;
    private TextView tvRealName;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setTitle("个人资料");
    }

    /**
     * Reads the profile back from AppUtil rather than from the parsed reply, so it shows whatever
     * getData just stored with setLoginInfo.
     */
    private void setData() {
        userInfo = AppUtil.getUserInfo();
        GlideUtils.loadImage(mContext,userInfo.getAvatar(),rivHeader);
        tvName.setText(userInfo.getNickname());
        tvPhone.setText(userInfo.getMobile());
        tvTjr.setText(userInfo.getRe_username());
        // auth_status 0 shows the grey unverified label; any other value, for example 1 or 2,
        // shows the red verified label.
        if (userInfo.getAuth_status()==0){
            tvRealName.setText("未认证");
            tvRealName.setTextColor(getResources().getColor(R.color.color_99));
        }else {
            tvRealName.setText("已认证");
            tvRealName.setTextColor(getResources().getColor(R.color.red));
        }

    }

    @Override
    protected void onResume(){
        super.onResume();

        getData();
    }

    private void getData() {
        JsonData data = JsonData.newMap();

        new BaseNetwork(){
            @Override
            public void onBaseOK( JsonData data){

                // The raw JSON string and the parsed bean are both stored, so readers of the
                // preference key and callers of AppUtil.getUserInfo see the same profile.
                AppUtil.sharedPreferencesPutString(mContext, "preferences_key_user_info",data.optString("data"));
                userInfo = GsonUtil.ToBean(data.optString("data"), UserInfoBean.class);
                AppUtil.setLoginInfo(userInfo);

                setData();
            }

            // Errors and failures show nothing, and the views keep the values from the last
            // successful load.
            @Override
            public void onBaseError( String error_code, String error){

            }

            @Override
            public void onBaseFail( String err_msg, Exception e){

            }
        }.post(mContext, "http://api.example/api/v1/center/user/info", data);

    }

    /**
     * Only the four row containers get this activity as click listener, so their taps reach
     * onClick; the avatar image and tvTjr only display values.
     */
    private void initView() {
        rivHeader = findViewById(R.id.riv_header);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        llHeader = findViewById(R.id.ll_header);
        llName = findViewById(R.id.ll_name);
        llPhone = findViewById(R.id.ll_phone);
        llRealName = findViewById(R.id.ll_realName);
        tvRealName = findViewById(R.id.tv_realName);
        llHeader.setOnClickListener(this);
        llName.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llRealName.setOnClickListener(this);

        tvTjr = findViewById(R.id.tv_tjr);
    }




    /**
     * Runs only after the picker has set imagePath. Every outcome ends in dismissLoading: the
     * failure and parse-error branches here, or one of the three callbacks in edit.
     */
    private void upload() {
        new UploadFilesNetwork() {
            @Override
            public void onOK( String json){
                Log.e("qth",json);
                JsonData data = JsonData.create(json);
                try {
                    // Reads data.file[0] from the reply. For example, a reply of
                    // {"data":{"file":["a.jpg","b.jpg"]}} gives fileUrl "a.jpg"; any exception
                    // while walking this path lands in the catch below.
                    fileUrl = data.optJson("data").optJson("file").optArrayOrNew().getString(0);


                    // edit is called inside the try, so an exception thrown synchronously while
                    // starting that request is also handled by the catch.
                    edit(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    showToast("上传失败");


                }
            }

            @Override
            public void onFail( String err) {
                showToast(err);
                dismissLoading();
            }
        }.request("http://api.example/api/v1/upload", imagePath);
    }


    /**
     * Posts only the avatar field to the same update endpoint that SetNicknameActivity uses for
     * the nickname. The stored profile is not changed here; the next onResume fetch picks up the
     * new avatar.
     */
    private void edit( String avatar) {
        JsonData data = JsonData.newMap();

        data.put("avatar",avatar);
        new BaseNetwork() {
            @Override
            public void onBaseOK( JsonData data) {
                dismissLoading();
                showToast("修改成功");
            }


            @Override
            public void onBaseError( String error_code, String error) {
                dismissLoading();
                showToast(error);

            }

            @Override
            public void onBaseFail( String err_msg, Exception e) {
                dismissLoading();
                showToast(err_msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/user/update",data);
    }


    @Override
    public void onClick( View v){
        super.onClick(v);

        switch (v.getId()){
            case R.id.ll_header:

                // maxSelectNum(1) limits the pick to one image, and onResult reads only the first
                // entry.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())//使用Glide加载引擎
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>(){
                            @Override
                            public void onResult( List<LocalMedia> result){
                                // The local file is previewed in the avatar view, with placeholder
                                // and error drawables, before the upload starts.
                                imagePath = result.get(0).getRealPath();
                                Glide.with((Context) mContext)
                                        .load(imagePath)
                                        .placeholder(R.mipmap.wd_mrtx)
                                        .error(R.mipmap.wd_mrtx)
                                        .into(rivHeader);
                                upload();

                            }

                            @Override
                            public void onCancel(){
                            }
                        });
                break;
            case R.id.ll_name:
                // After returning from this screen, onResume reloads the profile, so the new
                // nickname appears.
                startIntent(SetNicknameActivity.class);
                break;
            case R.id.ll_phone:
                startIntent(ChangePhoneActivity.class);
                break;
            case R.id.ll_realName:
                startIntent(RealNameActivity.class);
                break;
        }
    }
}
