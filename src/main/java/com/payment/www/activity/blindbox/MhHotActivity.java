/*
 * Pages through a two-column list of boxes and lets the user toggle favourites. The intent's
 * "type" picks the title, whether the search box shows, and the type sent to the server. Refresh
 * and search reload from page 1, and load-more sends the current mPage. A favourite toggle updates
 * the row in place on success and sends no list request.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BoxShopAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxShopBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Box list of the blind-box home: "type" 0 爆款推荐, 1 限时活动 (with countdown), 2 search by title.
 */
public class MhHotActivity extends BaseRefreshActivity {
    private final List<BoxShopBean> list = new ArrayList<>();
    private BoxShopAdapter adapter;
    private EditText edSearch;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the screen acts as type 0.
        type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? "爆款推荐" : type == 1 ? "限时活动" : "搜索");
        edSearch = findViewById(R.id.ed_search);
        edSearch.setHint("搜索盲盒");
        // The search box is shown only for type 2; for the other types its text stays empty, so
        // the title sent is "".
        edSearch.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(edSearch);
                getData(true);
            }
            // Returning false leaves the editor's own handling of the action in place.
            return false;
        });
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BoxShopAdapter(R.layout.item_mh_home, list, mContext);
        // Only type 1 gets adapter type 1; types 0 and 2 both use 0.
        adapter.setType(type == 1 ? 1 : 0);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) ->
                collect(adapter.getItem(position), adapter.getItem(position).getIs_collect() == 1 ? 0 : 1));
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

    private void getData(boolean ref) {
        if (ref) {
            // A new search or refresh restarts from the first page; load-more keeps mPage as it
            // is.
            mPage = 1;
        }
        JsonData data = JsonData.newMap();
        // Search sends no type, so the list is filtered only by title.
        if (type != 2) {
            data.put("type", type);
        }
        data.put("title", edSearch.getText().toString().trim());
        data.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // The list sits two levels down, under data and then data again. A missing or
                // non-array value gives an empty list.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optJson("data").optString("data"), BoxShopBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Either a refresh or a load-more may be running, so both are finished.
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                refreshRefresh.finishRefresh();
                refreshRefresh.finishLoadMore();
            }
        }.post(mContext, "https://api.test.example/api/v1/box/box/list", data);
    }

    private void collect(BoxShopBean bean, int collectType) {
        JsonData data = JsonData.newMap();
        data.put("type", collectType);
        data.put("box_id", bean.getId());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                // Only the local flag changes, and the whole list is redrawn without reloading it.
                bean.setIs_collect(collectType);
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
        }.post(mContext, "https://api.test.example/api/v1/box/collect/change", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_seach;
    }
}
