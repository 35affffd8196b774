/*
 * Shows a bank's tutorial as two tabs: HTML text in a WebView and a QR code image the user can
 * save to the gallery. The intent's id and title give the request id and the screen title. One
 * request fills both tabs, loading the remark HTML into the WebView and the qr_code URL into the
 * image through Glide. The two tab headers swap text and underline colours and switch which of the
 * WebView and the code panel is visible. Saving draws the image view into a bitmap, so it captures
 * whatever the view shows at that moment.
 */
package com.payment.www.activity.point;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;

public class ExchangeCourseActivity extends BaseActivity {

    private LinearLayout llTitle1;
    private TextView tvTitle1;
    private View vTitle1;
    private LinearLayout llTitle2;
    private TextView tvTitle2;
    private View vTitle2;
    private RoundLinearLayout linearlayout1;
    private RoundLinearLayout linearlayout2;
    private ImageView ivCode;
    private RoundTextView btSave;
    private WebView webview;
    private int id;
    /**
     * Empty until the response sets it from qr_code.
     */
    private String code_path="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getIntent().getIntExtra("id",0);
        setTitle(getIntent().getStringExtra("title"));
        initView();
        getData();
    }


    private void initView() {
        llTitle1 = (LinearLayout) findViewById(R.id.ll_title1);
        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        vTitle1 = (View) findViewById(R.id.v_title1);
        llTitle2 = (LinearLayout) findViewById(R.id.ll_title2);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        vTitle2 = (View) findViewById(R.id.v_title2);
        webview = (WebView) findViewById(R.id.webview);
        linearlayout2 = (RoundLinearLayout) findViewById(R.id.linearlayout2);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        btSave = (RoundTextView) findViewById(R.id.bt_save);
        initWebViewSettings(webview);
        btSave.setOnClickListener(v -> {
            // The bitmap is sized to the view's current width and height in pixels; ARGB_8888
            // keeps the alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(ivCode.getWidth(), ivCode.getHeight(), Bitmap.Config.ARGB_8888);
            ivCode.draw(new Canvas(bitmap));
            // A null result from saveGallery shows the failure toast; any other result shows the
            // success toast.
            showToast(SdkUtil.saveGallery(mContext, bitmap, true, ".png") == null ? "保存失败" : "保存成功");
        });
        llTitle1.setOnClickListener(this);
        llTitle2.setOnClickListener(this);
    }


    private void getData() {
        JsonData datamap=JsonData.newMap();
        datamap.put("id",id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                code_path=data.optString("qr_code");
                // A null base URL loads the remark string itself as the page, using UTF-8.
                webview.loadDataWithBaseURL(null,data.optString("remark"),"text/html","utf-8",null);
                // The placeholder shows until the image arrives, and dontAnimate skips Glide's
                // transition so the image replaces it directly.
                RequestOptions options=new RequestOptions().dontAnimate().
                        placeholder(R.mipmap.img_default);
                Glide.with(mContext).load(code_path).apply(options).into(ivCode);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext,"http://api.test.example/api/v1/bankintegral/bank_integral/getIntegralTutorials",datamap);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Tab 1 colours its label and underline with the main colour, resets the other tab's
            // label to black and its underline to gray, and shows the WebView while hiding the
            // code panel. Tab 2 does the mirror image.
            case R.id.ll_title1:
                tvTitle1.setTextColor(mContext.getResources().getColor(R.color.main_color));
                vTitle1.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                tvTitle2.setTextColor(mContext.getResources().getColor(R.color.black));
                vTitle2.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_gray));
                webview.setVisibility(View.VISIBLE);
                linearlayout2.setVisibility(View.GONE);
                break;
            case R.id.ll_title2:
                tvTitle2.setTextColor(mContext.getResources().getColor(R.color.main_color));
                vTitle2.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                tvTitle1.setTextColor(mContext.getResources().getColor(R.color.black));
                vTitle1.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_gray));
                linearlayout2.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called once from initView, before any HTML is loaded, so the settings apply to the remark
     * content.
     */
    public void initWebViewSettings(WebView webview) {
        WebSettings setting = webview.getSettings();
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        /*设置编码格式*/
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setLoadWithOverviewMode(true);
        setting.setSupportMultipleWindows(true);
        /*隐藏缩放控件*/
        setting.setBuiltInZoomControls(false);
        /*支持缩放*/
        setting.setSupportZoom(true);
        /*设置可以访问文件*/
        setting.setAllowFileAccess(true);
        /*当webview调用requestFocus时为webview设置节点*/
        setting.setNeedInitialFocus(true);
        /*支持自动加载图片*/
        setting.setLoadsImagesAutomatically(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, hence the version check; ALWAYS_ALLOW lets
        // an HTTPS page load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_course;
    }


}
