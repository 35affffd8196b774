/*
 * Lists exchange orders under four tabs that filter by review status. onCreate wires the tabs and
 * list and loads the first page with status -1. A tab click goes through onClick, which highlights
 * that tab, stores its status code, resets mPage to 1 and reloads with the refresh flag.
 * Pull-to-refresh and load-more reuse the stored status, so later pages keep the same filter.
 * Requests go to the same endpoint as the exchange history screen, with type 1 and no page size or
 * dates.
 */
package com.payment.www.activity.point;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.InergraOrderAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.IntegralOrderBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换订单
 */

public class IntegralOrderDetailsActivity extends BaseRefreshActivity {
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout llAll;
    private TextView tvAll;
    private View vAll;
    private LinearLayout llVerifying;
    private TextView tvVerifying;
    private View vVerifying;
    private LinearLayout llPass;
    private TextView tvPass;
    private View vPass;
    private LinearLayout llRefuse;
    private TextView tvRefuse;
    private View vRefuse;
    private List<IntegralOrderBean> list =new ArrayList<>();
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private InergraOrderAdapter adapter;

    /**
     * status  -1全部 0审核中 1审核通过 2审核不通过
     */
    private int status=-1;

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("兑换订单");
        initView();
        getData(true);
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

    private void initView() {
        layoutActivityTitleBar =findViewById(R.id.layout_activity_title_bar);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        tvAll = (TextView) findViewById(R.id.tv_all);
        vAll = (View) findViewById(R.id.v_all);
        llVerifying = (LinearLayout) findViewById(R.id.ll_verifying);
        tvVerifying = (TextView) findViewById(R.id.tv_verifying);
        vVerifying = (View) findViewById(R.id.v_verifying);
        llPass = (LinearLayout) findViewById(R.id.ll_pass);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        vPass = (View) findViewById(R.id.v_pass);
        llRefuse = (LinearLayout) findViewById(R.id.ll_refuse);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        vRefuse = (View) findViewById(R.id.v_refuse);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // All four tab containers route to this activity's onClick, which tells them apart by view
        // id.
        llAll.setOnClickListener(this);
        llVerifying.setOnClickListener(this);
        llPass.setOnClickListener(this);
        llRefuse.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list instance that setRefreshData fills.
        adapter = new InergraOrderAdapter(R.layout.integral_order_item, list, mContext);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The back icon closes the screen if its click reaches this handler.
            case R.id.iv_back:
                finish();
                break;
            // Each tab case follows the same order: highlight the tab, set the status, go back to
            // page 1, then fetch with the refresh flag.
            case R.id.ll_all:
                selectTitleView(tvAll, vAll);
                status=-1;
                mPage=1;
                getData(true);
                break;
            case R.id.ll_verifying:
                selectTitleView(tvVerifying, vVerifying);
                status=0;
                mPage=1;
                getData(true);
                break;
            case R.id.ll_pass:
                selectTitleView(tvPass, vPass);
                status=1;
                mPage=1;
                getData(true);
                break;
            case R.id.ll_refuse:
                selectTitleView(tvRefuse, vRefuse);
                status=2;
                mPage=1;
                getData(true);
                break;
        }
    }
    /**
     * Puts all four tabs into the unselected look: grey color_72 text and a white underline that
     * blends into the background.
     */
    private void initTitleView() {
        tvAll.setTextColor(mContext.getResources().getColor(R.color.color_72));
        tvVerifying.setTextColor(mContext.getResources().getColor(R.color.color_72));
        tvPass.setTextColor(mContext.getResources().getColor(R.color.color_72));
        tvRefuse.setTextColor(mContext.getResources().getColor(R.color.color_72));

        vAll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        vVerifying.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        vPass.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        vRefuse.setBackgroundColor(mContext.getResources().getColor(R.color.white));

    }

    /**
     * Clearing every tab before highlighting the chosen one keeps exactly one tab highlighted;
     * without the reset, the previously chosen tab would stay in main_color.
     */
    private void selectTitleView(TextView textView, View view) {
        initTitleView();
        textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
    }

    /**
     * UPorDOWN is true for the first page, tab changes and refresh, and false for load-more.
     */
    private void getData(boolean UPorDOWN) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        jsonData.put("status", status);
        jsonData.put("type", 1);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                // The order list is a JSON string at data.data, one level shallower than in the
                // exchange history response.
                String data = result.optJson("data").optString("data");
                setRefreshData(UPorDOWN, adapter, GsonUtil.ToList(data, IntegralOrderBean.class));
            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/bankintegral/bank_integral/getIntegralOrder", jsonData);
    }
}
