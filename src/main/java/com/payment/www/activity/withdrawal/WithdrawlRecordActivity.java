/*
 * Shows a paged list of withdrawal records filtered by one of three status tabs. A tab click
 * stores a status code, recolors the tabs and reloads from page one. Pull-to-refresh reloads page
 * one, and load-more sends the current mPage; both go through getData. mPage, recyclerview,
 * refreshRefresh and setRefreshData come from BaseRefreshActivity. A response is dropped when the
 * status it was requested for is no longer the selected one.
 */
package com.payment.www.activity.withdrawal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.WithdrawlRecordAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.WithdrawRecordBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class WithdrawlRecordActivity extends BaseRefreshActivity {


    private RoundTextView rtv1;
    private RoundTextView rtv2;
    private RoundTextView rtv3;
    List<WithdrawRecordBean> list;
    private WithdrawlRecordAdapter adapter;
    /**
     * Status code sent with each request. It starts at 2 to match rtv_1, which initView
     * highlights.
     */
    private int status = 2;

    @Override
    protected int getLayout() {
        return R.layout.activity_withdrawl_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现记录");
        initView();
        getData(true);
    }

    private void initView() {
        rtv1 = findViewById(R.id.rtv_1);
        rtv2 = findViewById(R.id.rtv_2);
        rtv3 = findViewById(R.id.rtv_3);
        setColor(rtv1);
        rtv1.setOnClickListener(this);
        rtv2.setOnClickListener(this);
        rtv3.setOnClickListener(this);
        adapter = new WithdrawlRecordAdapter(R.layout.item_withdraw_detailed, list, mContext);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
    }

    /**
     * Greys all three tabs, gives the passed tab the main color, then reloads from page one, so
     * every tab switch also restarts paging.
     */
    private void setColor(RoundTextView roundTextView) {
        rtv1.getDelegate().setBackgroundColor(Color.parseColor("#80999999"));
        rtv2.getDelegate().setBackgroundColor(Color.parseColor("#80999999"));
        rtv3.getDelegate().setBackgroundColor(Color.parseColor("#80999999"));
        roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.main_color));
        getData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The codes do not follow the tab order: rtv_1 sends 2, rtv_2 sends 3 and rtv_3 sends 1.
        switch (v.getId()) {
            case R.id.rtv_1:

                status = 2;
                setColor(rtv1);
                break;
            case R.id.rtv_2:
                status = 3;
                setColor(rtv2);
                break;
            case R.id.rtv_3:
                status = 1;
                setColor(rtv3);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData(false);
    }

    /**
     * When ref is true the page resets to 1; when it is false the current mPage is sent unchanged.
     */
    private void getData(boolean ref) {
        if (ref) {
            mPage = 1;
        }
        JsonData data = JsonData.newMap();
        // Captured so that a slow reply for a tab the user has left is dropped. Example: a request
        // goes out with status 2, the user taps rtv_2 (status 3), and the earlier reply then
        // returns early.
        final int requestStatus = this.status;
        data.put("status", this.status);
        data.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                if (requestStatus != status) {
                    return;
                }
                JsonData data1 = response.optJson("data");
                // Records are read from data.lists.data and passed to setRefreshData together with
                // ref.
                setRefreshData(ref, adapter, GsonUtil.ToList(data1.optJson("lists").optString("data"), WithdrawRecordBean.class));
            }

            @Override
            public void onBaseError(String code, String message) {
                showToast(message);
                // Both finish calls are made because this path serves refresh and load-more alike,
                // whichever one started the request.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(mContext, "https://backend.example/api/v1/withdrawal/withdrawal_records/lists", data);
    }
}
