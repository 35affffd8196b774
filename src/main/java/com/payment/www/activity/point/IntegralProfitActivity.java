/*
 * Shows the user's point income: a header with avatar, name, and self and team amounts and points,
 * above a paged income list. The header and the first page load in onCreate, and refresh and
 * load-more call getData with true or false. Tapping the title bar's right text opens a bottom
 * popup whose self and team options start EarningActivity with a "type" extra of 1 or 2. While the
 * popup is open the whole window is half transparent, and any dismissal restores it. The title bar
 * fades in during the first 70dp of scrolling.
 */
package com.payment.www.activity.point;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.IntegralProfitAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.IntegralProfitBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分收益
 */

public class IntegralProfitActivity extends BaseRefreshActivity {
    private RelativeLayout layoutActivityTitleBar;
    private List<IntegralProfitBean> list = new ArrayList<>();
    private IntegralProfitAdapter adapter;
    private RecyclerView recyclerview;
    private CircleImageView headImage;
    private TextView userName, selfAmount, selfIntegral, teamAmount, teamIntegral;
    private NestedScrollView scrollView;
    /**
     * Built on the first tap and reused afterwards, so its listeners are attached only once.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分收益");
        initView();
        getData(true);
    }

    private void initView() {
        headImage = findViewById(R.id.head_image);
        // Shows the locally stored avatar right away; each successful response then reloads it
        // from the server's user data.
        GlideUtils.loadImageHeader(mContext, AppUtil.getUserInfo().getAvatar(), headImage);
        userName = findViewById(R.id.user_name);
        selfAmount = findViewById(R.id.self_amount);
        selfIntegral = findViewById(R.id.self_integral);
        teamAmount = findViewById(R.id.team_amount);
        teamIntegral = findViewById(R.id.team_integral);
        recyclerview = findViewById(R.id.recyclerview);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IntegralProfitAdapter(R.layout.item_integral_profit, list, mContext);
        recyclerview.setAdapter(adapter);
        // txtRightBar is inherited from the base activity and acts as the filter entry point.
        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFiltrate();
            }
        });
        scrollView = findViewById(R.id.scroll_view);
        // Same fade as the exchange history screen: once scrollY reaches this height, the alpha
        // stays at 255.
        final int headerBackgroundImageHeight = DimensionConvert.dip2px(mContext, 70.0F);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
        {
            if (scrollY > headerBackgroundImageHeight) {
                scrollY = headerBackgroundImageHeight;
            } else if (scrollY < 0) {
                scrollY = 0;
            }
            layoutActivityTitleBar.setBackgroundColor(Color.argb((int) (scrollY * 255 / headerBackgroundImageHeight), 70, 148, 252));

        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    private void getData(boolean UPorDOWN) {
        JsonData jsonData = JsonData.newMap();
        // Only the page number is sent; the server decides which income records belong to the
        // user.
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                JsonData data = result.optJson("data");
                // Income rows are a JSON string at data.data.data and are passed to setRefreshData
                // with the caller's refresh flag.
                setRefreshData(UPorDOWN, adapter, GsonUtil.ToList(data.optJson("data").optString("data"), IntegralProfitBean.class));
                // The header is refreshed from the user and income objects on every page response,
                // load-more included.
                userName.setText(data.optJson("user").optString("username"));
                GlideUtils.loadImageHeader(mContext, data.optJson("user").optString("avatar"), headImage);
                selfAmount.setText(data.optJson("income").optString("self_amount"));
                selfIntegral.setText(data.optJson("income").optString("self_integral"));
                teamAmount.setText(data.optJson("income").optString("team_amount"));
                teamIntegral.setText(data.optJson("income").optString("team_integral"));
            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/bankintegral/bank_integral/getIntegralIncome", jsonData);

    }

    private void showFiltrate() {
        // The inflate and setup run only once; later taps go straight to dimming and showing.
        if (popupWindow==null){
            View vPopupWindow = LayoutInflater.from(IntegralProfitActivity.this).inflate(R.layout.pop_filtrate_layout, null);
            TextView self = vPopupWindow.findViewById(R.id.self);
            TextView team = vPopupWindow.findViewById(R.id.team);
            TextView cancel = vPopupWindow.findViewById(R.id.cancel);

            // Spans the full screen width and is only as tall as its content.
            popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Together with the background drawable set below, an outside touchable popup closes
            // when the user touches outside it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            self.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(IntegralProfitActivity.this,EarningActivity.class);
                    // A "type" of 1 comes from the self option; the team option sends 2.
                    intent.putExtra("type",1);
                    startActivity(intent);
                    // Dismissing fires the dismiss listener, which restores the window alpha.
                    popupWindow.dismiss();

                }
            });
            team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(IntegralProfitActivity.this,EarningActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Every way of closing, whether a button, an outside touch or back, ends here, so the
            // screen never stays dimmed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置屏幕透明度
                    backgroundAlpha(1f);
                }
            });

        }
        // 设置屏幕透明度
        backgroundAlpha(0.5f);
        // userName serves only as the anchor that supplies the window; Gravity.BOTTOM with zero
        // offsets puts the popup at the bottom edge.
        popupWindow.showAtLocation(userName,Gravity.BOTTOM, 0, 0);

    }

    // 设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5f makes everything behind the popup
        // half transparent, and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
