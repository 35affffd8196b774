/*
 * Shows either the user service agreement or the privacy policy as HTML in a WebView. The intent
 * extra "type" picks both the title and the config name, "user_server" for 0 and "privacy_policy"
 * for any other value. The HTML returned by the config endpoint is loaded straight into the
 * WebView.
 */
package com.payment.www.activity.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;

/**
 * 用户协议和隐私协议
 */
public class AgreementActivity extends BaseActivity {

    private WebView webView;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 0, which shows the service agreement.
        type = getIntent().getIntExtra("type", 0);
        initView();
        getData();
    }

    private void initView() {
        if (type == 0) {
            setTitle("用户服务协议");
        } else {
            setTitle("用户隐私协议");
        }
        webView = (WebView) findViewById(R.id.web_view);
    }


    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("name", type == 0 ? "user_server" : "privacy_policy");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String html = jsonData.optString("data");

                // With a null base URL the page loads as about:blank, so relative links and
                // resources in the HTML have no site to resolve against.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/index/config", jsonData);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }
}
