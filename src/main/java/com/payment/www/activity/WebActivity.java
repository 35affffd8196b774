/*
 * Screen that shows either a web page or HTML text in a WebView under the given title. The two
 * starter methods put the extras that onCreate reads, and type 1 picks the content path over the
 * url path. Back presses walk the page history before leaving the screen.
 */
package com.payment.www.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bankschase.baselibrary.network.HttpUtil;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;

/**
 * Shows a web page ("url") or, with type 1, HTML content ("content"), under a title.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    public static void starWebActivity(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    public static void starWebActivity(Context context, String title, String content, int type) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title)
                .putExtra("content", content).putExtra("type", type));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title becomes empty text.
        setTitle(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String content = intent.getStringExtra("content");
        if (intent.getIntExtra("type", 0) == 1) {
            String html = content == null ? "" : content;
            // Content that is a single http or https URL with no whitespace, in any letter case,
            // is loaded as a page instead of being shown as text.
            if (html.trim().matches("(?i)https?://\\S+")) {
                webView.loadUrl(HttpUtil.resolve(html.trim()));
            } else {
                // A null base URL means relative links in the HTML have no page to resolve
                // against.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        } else {
            String url = intent.getStringExtra("url");
            // A missing url becomes "", which resolve returns unchanged.
            webView.loadUrl(HttpUtil.resolve(url == null ? "" : url));
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists, and closes the screen only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, while the screen still exists.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }
}
