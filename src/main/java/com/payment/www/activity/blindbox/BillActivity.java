/*
 * Shows a spending summary and a paged bill list. onCreate makes two independent requests: one
 * fills the two summary text views, and the other loads page mPage of bill items into the adapter.
 * Pull-to-refresh resets mPage to 1 and reloads, and load-more requests the current mPage. Both
 * paths hand the parsed items to the base class's setRefreshData along with a flag that tells
 * refresh from load-more. The error and failure callbacks are empty, so a failed request leaves
 * the screen showing what it already had.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BoxBillAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxBillBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseRefreshActivity {

    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refreshLayout;
    private TextView tvCurrency, tvConsume;
    private RecyclerView recyclerview;
    private BoxBillAdapter adapter;
    /**
     * Backing list shared with the adapter; rows arrive through setRefreshData and are never
     * edited directly here.
     */
    private List<BoxBillBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消费账单");
        initView();
        getData();
        getListData(true);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // item_bill is the row layout the adapter inflates for each bill entry.
        adapter = new BoxBillAdapter(R.layout.item_bill, list, mContext);
        recyclerview.setAdapter(adapter);

        tvCurrency = findViewById(R.id.tv_currency);
        tvConsume = findViewById(R.id.tv_consume);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh always starts again from the first page instead of continuing from the last page
        // loaded.
        mPage = 1;
        getListData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }


    private void getData() {
        JsonData data = JsonData.newMap();

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // The summary values sit under the "data" object; the "" + turns each one into the
                // text that is shown.
                JsonData jsonData = response.optJson("data");

                tvCurrency.setText("" + jsonData.optString("currency"));
                tvConsume.setText("" + jsonData.optString("consume"));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://service.example/api/v1/box/box/bill", data);
    }

    private void getListData(boolean isRefresh) {
        JsonData data = JsonData.newMap();
        data.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
                // The item array is nested as data.data and read as a JSON string, which GsonUtil
                // parses into BoxBillBean objects.
                String string = jsonData.optString("data");
                List<BoxBillBean> beans = GsonUtil.ToList(string, BoxBillBean.class);
                // Passes the caller's isRefresh flag through unchanged, so refresh and load-more
                // results share the same base-class path.
                setRefreshData(isRefresh, adapter, beans);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://service.example/api/v1/box/box/bill_list", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bill;
    }

}
