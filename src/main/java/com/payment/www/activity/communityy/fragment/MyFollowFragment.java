/*
 * Shows a vertical list of followed entries, fetched page by page, and lets each row toggle its
 * follow state. The view is built in onCreateView, the first page is requested in onViewCreated,
 * and pull-to-refresh and load-more both go through getListData, which resets the inherited page
 * counter only on refresh. The list field is the adapter's backing list, so the child-click
 * handler reads the same rows the adapter draws. A follow toggle posts to the server and, only on
 * success, writes the new state back into that row and redraws.
 */
package com.payment.www.activity.communityy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.CommenuntyMyfoloowAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.PubuBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFollowFragment extends BaseRefreshFragment {
    private RecyclerView recyclerview;
    private List<PubuBean> list = new ArrayList<>();
    private CommenuntyMyfoloowAdapter adapter;

    public MyFollowFragment() {
    }

    /**
     * The argument is not stored; this builds the same fragment as the no-argument constructor.
     */
    public MyFollowFragment(int ignored) {
    }

    public static MyFollowFragment newInstance() {
        return new MyFollowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pubu, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListData(true);
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps the same list instance held in the field, so rows changed through list
        // are what the adapter shows after a notify.
        adapter = new CommenuntyMyfoloowAdapter(R.layout.item_coumm_follow, list, mContext);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Type 1 is sent for a row whose follow flag is not 1, and type 2 when it is 1;
                // for example a row with flag 1 sends 2, and after success its flag becomes 2, so
                // the next tap sends 1.
                int st = 1;
                if (list.get(position).getGetIs_follow() == 1) {
                    st = 2;
                }
                // getId returns a reference that can be null; such rows are skipped, because
                // passing it to the int parameter of setFollow would unbox it.
                if (list.get(position).getId() != null)
                    setFollow(st, list.get(position).getId(), position);
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }

    private void getListData(boolean ref) {
        // Only a refresh sets the page back to 1; a load-more sends whatever page value the base
        // class currently holds.
        if (ref) mPage = 1;
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // Rows are read from data.lists.data in the response and parsed into PubuBean
                // objects before being handed to setRefreshData with the refresh flag.
                String lists = data.optJson("lists").optString("data");

                setRefreshData(ref, adapter, GsonUtil.ToList(lists, PubuBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/my_follow", jsonData);
    }

    /**
     * st is the type sent to the server and fn the user id to follow; position is the row to
     * update once the request succeeds.
     */
    private void setFollow(int st, int fn, int position) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("type", st);
        jsonData.put("follow_user_id", fn);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String answer = jsonData.optString("data");
                // The row is found by the position captured at click time, so the flag goes to
                // whatever row sits at that index when the response arrives.
                list.get(position).setGetIs_follow(st);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);

            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/community/index/follow", jsonData);
    }
}
