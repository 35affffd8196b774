package com.payment.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payment.www.pay.PayActivity;
import com.payment.www.util.AppUtil;
import com.payment.www.util.WeChatShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment (PayManager.goWXPay): WeChat starts this activity. Paid, cancelled or
 * failed alike, the order screen of the kind that PayActivity stored ("state") opens, as on the Alipay path.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatShareUtils.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
        PayActivity.jumActivity(this, AppUtil.sharedPreferencesGetInt("state", 0));
    }
}
