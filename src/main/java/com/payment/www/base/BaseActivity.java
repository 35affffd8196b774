/*
 * Serves as the base for screens that inflate a subclass-supplied layout, wire a shared title bar
 * and apply immersive status-bar styling in onCreate. Creation runs in a fixed order: the
 * pre-layout hook, setContentView, title-bar lookup, a new RxManager, immersion setup, then
 * fitting the title bar under the status bar; onDestroy clears the RxManager. Helpers for titles,
 * navigation, toasts, empty list views and a loading dialog build on the context and views
 * captured in that sequence.
 */
package com.payment.www.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bankschase.baselibrary.baserx.RxManager;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.payment.www.R;
import com.payment.www.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected RxManager mRxManager;

    protected Context mContext;
    protected RelativeLayout mLayoutTitleBar;
    /**
     * Read in onCreate after onSettingBaseActivity has run, so setTitleBarEnable only takes effect
     * when called from that hook; with it false, the title views stay null.
     */
    private boolean mTitleBarEnable = true;

    public ImageView ivBack;
    public TextView titleBar;
    public TextView txtRightBar;
    public ImageView ivRightBar;

    protected abstract int getLayout();
    protected void onSettingBaseActivity(){} // 在setContentView()之前设置,方便子Activity设置一些状体

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSettingBaseActivity();
        // Must follow onSettingBaseActivity and come before every findViewById below, since the
        // views only exist once the layout from getLayout is inflated.
        setContentView(getLayout());
        mContext = this;
        initTitle();
        mRxManager= new RxManager();
        initImmersionBar();
        // With the title bar enabled the layout must contain layout_activity_title_bar, which is
        // handed to ImmersionBar.setTitleBar to fit it under the status bar.
        if (mTitleBarEnable) {
            mLayoutTitleBar = findViewById(R.id.layout_activity_title_bar);
            setImmersionBar(mLayoutTitleBar);
        }
    }

    public void setImmersionBar(View mTitleBar) {
        ImmersionBar.setTitleBar(this, mTitleBar);
    }

    /**
     * 设置沉浸式状体栏
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)  // 是否解决软件盘和底部栏重叠的问题
                .keyboardMode(0)
                .navigationBarColor(R.color.color_black)
                .navigationBarWithKitkatEnable(false).init();
        // 设置状态栏字符颜色
        SdkUtil.setStatusBarTextColor(this, false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * Looks up the four title-bar views only when enabled; the layout must then contain iv_back,
     * because its click listener is set without a null check, and tapping it finishes the
     * activity.
     */
    private void initTitle() {
        if (mTitleBarEnable) {
            ivBack = findViewById(R.id.iv_back);
            titleBar = findViewById(R.id.title_bar);
            txtRightBar = findViewById(R.id.txtRight_bar);
            ivRightBar = findViewById(R.id.iv_right_bar);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置标题
     * @param title
     */
    protected void setTitle(String title) {
        // titleBar is only assigned when the title bar is enabled, so this needs that flag left
        // true.
        titleBar.setText(title);
    }
    /**
     * 是否要用系统头部
     * @param pTitleBarEnable
     */
    protected void setTitleBarEnable(boolean pTitleBarEnable) {
        this.mTitleBarEnable = pTitleBarEnable;
    }
    /**
     * 打开Activity
     * @param className
     */
    public void startIntent(Class<?> className) {
        Intent intent = new Intent(mContext, className);
        startActivity(intent);
    }
    /**
     * 打开Activity
     * @param intent
     */
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * 提示框
     * @param msg
     */
    public void showToast(String msg) {
        // Null or zero-length messages are dropped here and show no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Runs only for views that register this activity as their listener; the back icon from
        // initTitle already has its own finishing listener, and any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 设置空页面
     * @param baseQuickAdapter
     */
    public void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setEmptyView(R.layout.layout_empty);
    }

    /**
     * 开启加载.
     */
    public void showLoading() {
        // Shows the dialog from LoadingDialog.getInstance() on this activity's support fragment
        // manager; dismissLoading hides it through the same getInstance() call.
        LoadingDialog.getInstance().mShow(getSupportFragmentManager());
    }

    public void showLoading(String message) {
        LoadingDialog.getInstance().mShow(getSupportFragmentManager(), message);
    }

    /**
     * 停止加载.
     */
    public void dismissLoading() {
        LoadingDialog.getInstance().dismissDialog();
    }


    /**
     * Posts an empty JSON map through an anonymous BaseNetwork; onBaseOK is reached only for
     * replies whose code is "200", other codes go to onBaseError and transport errors to
     * onBaseFail.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                data.optString("data");
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String e, Exception ex) {

            }
        };
        String url = "http://api.example/api/v1/index/index";
        baseNetwork.post(mContext, url, jsonData);
    }
}
