/*
 * Shows a payment web page in a JavaScript-enabled WebView without a title bar, loading the URL
 * from the payment_url extra. Links that look like Alipay app-launch links become intents handed
 * to the system, and every other link loads in the same view.
 */
package com.payment.www.pay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payment.www.R;
import com.payment.www.base.BaseActivity;

public class PaymentActivity extends BaseActivity {
    public static final String URL = "payment_url";
    private WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView=findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("platformapi/startapp")) {
                    startAlipayActivity(url);
                } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
                    startAlipayActivity(url);
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL keeps the WebView from handling navigation itself,
                // since each branch already loaded or dispatched it.
                return true;
            }
        });

        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();

        setTitleBarEnable(false);
    }

    private void startAlipayActivity(String url) {
        try {
            Intent intent;
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            // The browsable category and null component stop the URL from naming an exact target
            // class; parse or launch failures only show a toast.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开支付应用");
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView!=null){
            mWebView.destroy();
            mWebView=null;
        }
        super.onDestroy();
    }
}
