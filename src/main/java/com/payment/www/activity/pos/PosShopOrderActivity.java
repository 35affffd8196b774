/*
 * Lists the user's POS orders, filtered by four status tabs and paged through the refresh and
 * load-more support of BaseRefreshActivity. The selected tab index is kept in status and sent with
 * the page number on every getData call. Row buttons open logistics, start payment, call customer
 * service, confirm receipt or cancel the order. The last two post to the server and, on success,
 * reload page one of the current tab. The customer-service number is fetched once at start into
 * service_mobile.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.adapter.PosShopOrderAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PosShopOrderBean;
import com.payment.www.bean.TabModel;
import com.payment.www.pay.PayActivity;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class PosShopOrderActivity extends BaseRefreshActivity {
    //全部，待付款，待发货，待收货
    private final String[] mTitles = {"全部", "待付款", "待发货", "待收货"};
    /**
     * Built from mTitles in order, so a tab's index is also the status code sent to the server.
     */
    private final ArrayList<TabLayoutModel> mTabEntities = new ArrayList<>();

    private TTabLayout ttablayout1;
    private SmartRefreshLayout refreshLayout;
    private PosShopOrderAdapter adapter;
    private RelativeLayout layoutActivityTitleBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_shop_order;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申领订单");
        initView();
        getData(true);
        getServiceMobile();

    }

    /**
     * Index of the selected tab, sent as order_type; 0 is the first tab, whose title is listed
     * first in mTitles.
     */
    private int status = 0;
    private List<PosShopOrderBean> list = new ArrayList<>();

    private void initView() {
        ttablayout1 = findViewById(R.id.ttablayout_1);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // recyclerview comes from BaseRefreshActivity and is not looked up here.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosShopOrderAdapter(R.layout.item_pos_shop_order_one, list, mContext);
        recyclerview.setAdapter(adapter);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabModel(mTitles[i], 0, 0));
        }
        ttablayout1.setTabData(mTabEntities);
        ttablayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing tabs restarts at page one, so rows from the previous filter are not
                // paged onto.
                mPage = 1;
                status = position;
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_ckwl:
                        // Logistics for this order is opened with type 3 and the order id.
                        startIntent(new Intent(mContext, LogisticsActivity.class).putExtra("type", 3).putExtra("order_id", list.get(position).getId()));
                        break;
                    case R.id.rtv_zf:
                        // Payment starts with the order amount, the id as a string and the fixed
                        // value 1.
                        PayActivity.startPay(mContext, list.get(position).getAmount(), list.get(position).getId() + "", 1);
                        break;
                    case R.id.rtv_lxkf:
                        // service_mobile is empty until getServiceMobile has returned, so calling
                        // before then dials an empty number.
                        BaseDialog.showCallPhoneDialog(PosShopOrderActivity.this, "联系客服", service_mobile, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtil.callPhone(mContext, service_mobile);
                            }
                        });
                        break;
                    case R.id.rtv_qrsh:
                        // The row position is captured when the button is tapped and read from
                        // list only when the dialog is confirmed.
                        BaseDialog.showContentDialog(mContext, "提示", "是否确认收货", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                receiving(list.get(position).getId());
                            }
                        });
                        break;
                    case R.id.rtv_qxdd:
                        BaseDialog.showContentDialog(mContext, "提示", "确定取消订单？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancel(list.get(position).getId());
                            }
                        });
                        break;
                }
            }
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

    /**
     * refresh resets paging to page one; load-more keeps the current mPage, which
     * BaseRefreshActivity manages, and the flag is passed to setRefreshData with the parsed rows.
     */
    private void getData(boolean refresh) {
        if (refresh) {
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_type", status);
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                // Rows sit in data.data of the response, as a JSON array string parsed into
                // PosShopOrderBean objects.
                String optString = data.optString("data");
                setRefreshData(refresh, adapter, GsonUtil.ToList(optString, PosShopOrderBean.class));
            }

            @Override
            public void onBaseError(String code, String error) {

            }

            @Override
            public void onBaseFail(String error, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/order-list", jsonData);
    }

    //取消订单
    private void cancel(int id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // The server message is shown, then page one of the current tab is reloaded so the
                // cancelled order shows its new state.
                showToast(response.optString("msg"));
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String code, String error) {

            }

            @Override
            public void onBaseFail(String error, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/cancel-pay", jsonData);
    }

    //确认收货
    private void receiving(int id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // On success the message is shown and page one of the current tab is reloaded, as
                // after a cancel.
                showToast(response.optString("msg"));
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String code, String error) {

            }

            @Override
            public void onBaseFail(String error, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/confirm-receipt", jsonData);
    }


    /**
     * Customer-service phone number; empty until the config request succeeds, and left empty if it
     * fails.
     */
    private String service_mobile = "";

    private void getServiceMobile() {
        JsonData jsonData = JsonData.newMap();
        // The config request names the single setting to read, and the number comes back directly
        // as the string in data.
        jsonData.put("name", "service_mobile");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                service_mobile = response.optString("data");
            }

            @Override
            public void onBaseError(String code, String error) {

            }

            @Override
            public void onBaseFail(String error, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/index/config", jsonData);
    }
}
