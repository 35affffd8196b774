/*
 * Shows the signed-in user's profile screen: avatar, level icon, name, phone, several balance
 * figures, a voice switch and an authentication badge, plus entries that open other screens. What
 * is shown always comes from AppUtil.getUserInfo inside setData. getData fetches fresh user info,
 * saves its raw JSON to preferences, hands the parsed bean to AppUtil, then calls setData.
 * Refreshes happen on every resume, on the login event and after the voice switch is toggled. All
 * clicks go through one onClick, which first sends logged-out users to LoginActivity.
 */
package com.payment.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.activity.member.MemberOrderActivity;
import com.payment.www.activity.my.AccountDetailsActivity;
import com.payment.www.activity.my.HelpActivity;
import com.payment.www.activity.my.ShareActivity;
import com.payment.www.activity.prizepool.PrizeRecordActivity;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.activity.user.SetActivity;
import com.payment.www.activity.user.UserDataActivity;
import com.payment.www.activity.withdrawal.WithdrawalActivity;
import com.payment.www.base.BaseFragment;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

public class MyFragment extends BaseFragment {

    private LinearLayout llUserdata, llZhmx, llGjkmx, llJfmx, llZjjl, llHuczdd, llLxkf, llT1, llT2, llT3, llT4;
    private ImageView ivSet, ivRz, ivBanner, ivVip;
    private TextView tvName, tvGjye, tvPhone, tvJfye, tvBysy, tvZsye, tvZhye, gjye;

    private RoundLinearLayout rllBzzx, rllDzgl, rllTgfx, rllYhtx, myNum;
    private CircleImageView civHeader;
    private SwitchCompat swChoic;
    /**
     * Written by both getData and setData; setData reloads it from AppUtil, so it only holds the
     * last value read.
     */
    private UserInfoBean userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views must be found here, before onViewCreated calls setData, which writes into
        // them.
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        initView(v);
        return v;
    }

    /**
     * Null until the config request succeeds; the contact entry checks it before showing the call
     * dialog.
     */
    private String service_mobile;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A login event refetches user info so the screen switches from the prompt to the account.
        mRxManager.on("login", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                getData();
            }
        });
        getServiceMobile();
        // Renders the stored user info at once, before any network reply; with no user it shows
        // only the login prompt text.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                // The raw data string is saved under preferences_key_user_info and the parsed bean
                // given to AppUtil.setLoginInfo before setData, which reads user info back from
                // AppUtil.
                AppUtil.sharedPreferencesPutString(mContext, "preferences_key_user_info", json.optString("data"));
                userInfo = GsonUtil.ToBean(json.optString("data"), UserInfoBean.class);
                AppUtil.setLoginInfo(userInfo);
                setData();

            }

            // Errors and failures are ignored; the screen keeps whatever setData last showed.
            @Override
            public void onBaseError(String str, String str1) {

            }

            @Override
            public void onBaseFail(String str, Exception ex) {

            }
        }.post(mContext, "http://api.test.example/api/v1/center/user/info", data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click, whatever the view, opens LoginActivity instead while logged out.
        if (!AppUtil.isLogin()) {
            startIntent(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_set:
                startIntent(SetActivity.class);
                break;
            case R.id.ll_huczdd:
                startIntent(MemberOrderActivity.class);
                break;
            // AccountDetailsActivity gets coin_type 3, 2 or 1 from ll_jfmx, ll_gjkmx and ll_zhmx;
            // ll_t1 and ll_t2 also use type 1.
            case R.id.ll_jfmx:
                startActivity(new Intent(mContext, AccountDetailsActivity.class).putExtra("coin_type", 3));
                break;
            case R.id.ll_gjkmx:
                startActivity(new Intent(mContext, AccountDetailsActivity.class).putExtra("coin_type", 2));
                break;
            case R.id.ll_zhmx:
                startActivity(new Intent(mContext, AccountDetailsActivity.class).putExtra("coin_type", 1));
                break;
            case R.id.ll_t1:
            case R.id.ll_t2:
                startActivity(new Intent(mContext, AccountDetailsActivity.class).putExtra("coin_type", 1));
                break;
            // ll_t3, ll_t4 and rll_yhtx all open WithdrawalActivity.
            case R.id.ll_t3:
            case R.id.ll_t4:
                startActivity(new Intent(mContext, WithdrawalActivity.class));
                break;
            case R.id.rll_dzgl:
                startIntent(AddressActivity.class);
                break;
            case R.id.rll_bzzx:
                startIntent(HelpActivity.class);
                break;
            case R.id.rll_tgfx:
                startIntent(ShareActivity.class);
                break;
            case R.id.ll_userdata:
                startIntent(UserDataActivity.class);
                break;
            case R.id.ll_zjjl:
                startIntent(PrizeRecordActivity.class);
                break;

            case R.id.ll_lxkf:
                // With no number yet, a tap only starts the fetch and shows nothing; a tap after
                // it succeeds shows the call dialog, whose button dials the number.
                if (service_mobile == null) {
                    getServiceMobile();
                    break;
                }
                BaseDialog.showCallPhoneDialog(getActivity(), "联系客服", service_mobile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.callPhone(mContext, service_mobile);
                    }
                });
                break;
            case R.id.rll_yhtx:
                startIntent(WithdrawalActivity.class);
                break;
        }
    }

    private void setData() {
        userInfo = AppUtil.getUserInfo();
        if (userInfo != null) {
            GlideUtils.loadImage(mContext, userInfo.getAvatar(), civHeader);
            GlideUtils.loadImage(mContext, userInfo.getIcon(), ivVip);
            tvName.setText(userInfo.getUsername());
            tvPhone.setText(userInfo.getMobile());
            // Any nonzero is_voice turns the switch on; 0 turns it off.
            swChoic.setChecked(userInfo.getIs_voice() == 0 ? false : true);
            tvZsye.setText( userInfo.getAll_profit());
            tvBysy.setText( userInfo.getMonth_profit());
            tvZhye.setText( userInfo.getMoney());
            gjye.setText( userInfo.getMoney2());
            tvJfye.setText("积分余额:" + userInfo.getScore());
            // The badge is shown only for auth_status 1 and hidden for any other value.
            if (userInfo.getAuth_status() == 1) {
                ivRz.setVisibility(View.VISIBLE);
            } else {
                ivRz.setVisibility(View.GONE);
            }
        } else {
            // With no user only the name text changes; the other views keep what they showed
            // before.
            tvName.setText("请先登录");
        }
    }

    /**
     * Finds every view by id and routes most clicks to this fragment's onClick; the voice switch
     * gets its own listener.
     */
    private void initView(View view) {
        ivSet = view.findViewById(R.id.iv_set);
        llUserdata = view.findViewById(R.id.ll_userdata);
        civHeader = view.findViewById(R.id.civ_header);
        tvName = view.findViewById(R.id.tv_name);
        ivVip = view.findViewById(R.id.iv_vip);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvZsye = view.findViewById(R.id.tv_zsye);
        tvBysy = view.findViewById(R.id.tv_bysy);
        tvZhye = view.findViewById(R.id.tv_zhye);
        gjye = view.findViewById(R.id.tv_gjye);

        rllBzzx = view.findViewById(R.id.rll_bzzx);
        rllDzgl = view.findViewById(R.id.rll_dzgl);
        rllTgfx = view.findViewById(R.id.rll_tgfx);

        rllYhtx = view.findViewById(R.id.rll_yhtx);
        ivBanner = view.findViewById(R.id.iv_banner);
        llZhmx = view.findViewById(R.id.ll_zhmx);
        llGjkmx = view.findViewById(R.id.ll_gjkmx);
        llJfmx = view.findViewById(R.id.ll_jfmx);
        llZjjl = view.findViewById(R.id.ll_zjjl);
        swChoic = view.findViewById(R.id.sw_choic);
        tvGjye = view.findViewById(R.id.tv_gjye);
        llHuczdd = view.findViewById(R.id.ll_huczdd);
        ivSet.setOnClickListener(this);
        llUserdata.setOnClickListener(this);
        llZjjl.setOnClickListener(this);
        llJfmx.setOnClickListener(this);
        llGjkmx.setOnClickListener(this);
        llZhmx.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        rllYhtx.setOnClickListener(this);
        rllTgfx.setOnClickListener(this);
        rllBzzx.setOnClickListener(this);
        rllDzgl.setOnClickListener(this);
        llHuczdd.setOnClickListener(this);
        rllDzgl.setOnClickListener(this);
        // The switch flips itself locally before the request; on success getData reloads from the
        // server, and on error or failure setData redraws the stored state, setting the switch
        // back to is_voice.
        swChoic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCloseVoiceData();
            }
        });
        tvJfye = view.findViewById(R.id.tv_jfye);
        ivRz = view.findViewById(R.id.iv_rz);
        llLxkf = view.findViewById(R.id.ll_lxkf);
        llLxkf.setOnClickListener(this);

        llT1 = view.findViewById(R.id.ll_t1);
        llT2 = view.findViewById(R.id.ll_t2);
        llT3 = view.findViewById(R.id.ll_t3);
        llT4 = view.findViewById(R.id.ll_t4);
        llT1.setOnClickListener(this);
        llT2.setOnClickListener(this);
        llT3.setOnClickListener(this);
        llT4.setOnClickListener(this);

    }

    /**
     * Posts an empty body to the closeVoice endpoint; the response content is not read, only
     * whether it succeeded.
     */
    private void getCloseVoiceData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                getData();

            }

            @Override
            public void onBaseError(String str, String str1) {
                setData();
            }

            @Override
            public void onBaseFail(String str, Exception ex) {
                setData();
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/closeVoice", data);
    }

    private void getServiceMobile() {
        JsonData data = JsonData.newMap();
        // Asks the config endpoint for the entry named service_mobile and takes the whole data
        // field as the number.
        data.put("name", "service_mobile");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                service_mobile = json.optString("data");

            }

            @Override
            public void onBaseError(String str, String str1) {

            }

            @Override
            public void onBaseFail(String str, Exception ex) {

            }
        }.post(mContext, "http://api.test.example/api/v1/index/config", data);
    }

}
