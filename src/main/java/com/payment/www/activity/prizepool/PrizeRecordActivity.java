/*
 * Shows the user's prize records as a paged list from the detail endpoint: refresh reloads page 1,
 * load-more fetches the current mPage, and either failure path shows a toast and stops both
 * refresh indicators.
 */
package com.payment.www.activity.prizepool;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.PrizeRecordAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PrizeRecordBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */

public class PrizeRecordActivity extends BaseRefreshActivity {
    private PrizeRecordAdapter adapter;
    /**
     * Backing list handed to the adapter, which setRefreshData updates with each response.
     */
    private List<PrizeRecordBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("中奖记录");
        initView();
        getListData(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_prize_record;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        getListData(false);
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PrizeRecordAdapter(R.layout.item_prize_record, list, mContext);
        recyclerview.setAdapter(adapter);
    }

    /**
     * ref true resets paging to page 1; otherwise the current mPage is sent.
     */
    private void getListData(boolean ref) {
        if (ref) {
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {
                // Both indicators are stopped because the request may have come from either a
                // refresh or a load-more.
                showToast(message);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }


            @Override
            public void onBaseOK(JsonData json) {
                JsonData jsonData = json.optJson("data");
                // Record rows are nested under data.data and parsed into PrizeRecordBean.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optString("data"), PrizeRecordBean.class));
            }

            @Override
            public void onBaseFail(String name, Exception e) {
                // Shows the name value passed to onBaseFail rather than the exception's message.
                showToast(name);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(
                mContext,
                "http://api.example/api/v1/prize/index/detail",
                jsonData);
    }
}
