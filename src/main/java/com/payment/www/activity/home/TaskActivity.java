/*
 * Shows the daily task list as a paged list with pull-to-refresh. Refresh and the first load call
 * getData(true), which resets mPage to 1; load-more calls getData(false), which sends the current
 * mPage as it is. Each response's items go to setRefreshData together with the ref flag and the
 * adapter. Tapping a row passes that row's NavigationBean to MyUtil.jumFun.
 */
package com.payment.www.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.TaksAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.NavigationBean;
import com.payment.www.util.MyUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务
 */
public class TaskActivity extends BaseRefreshActivity {

    /**
     * This is the list handed to the adapter, and the row click reads from it by position, so it
     * must stay the list the adapter shows.
     */
    private List<NavigationBean> list = new ArrayList<>();
    private TaksAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("每日任务");
        initView();
        getData(true);
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TaksAdapter(R.layout.item_task, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyUtil.jumFun(list.get(position), mContext);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // mPage is not reset here, so the request uses whatever page value is currently held in
        // mPage.
        getData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    private void getData(boolean ref) {
        if (ref) {
            // Only a refresh goes back to page 1; load-more keeps the current page number.
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData myData = jsonData.optJson("data");

                // The items sit one level deeper, under data.data, in the response.
                List<NavigationBean> mList = GsonUtil.ToList(myData.optString("data"), NavigationBean.class);

                setRefreshData(ref, adapter, mList);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                // Both indicators are stopped because the failed call may have come from a refresh
                // or from a load-more.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(mContext, "http://api.example/api/v1/community/index/task", jsonData);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_task;
    }
}
