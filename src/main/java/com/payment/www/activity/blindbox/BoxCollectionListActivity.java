/*
 * Lists the user's saved boxes page by page and lets a tap on a row's child view remove a box from
 * the saved list. Loading posts mPage to the collect list endpoint and hands the parsed
 * BoxShopBean items to the base class's setRefreshData, with a flag that tells refresh from
 * load-more. Uncollecting posts type 0 and the box id to the change endpoint. On success it shows
 * the server message, resets mPage to 1 and reloads the list.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BoxCategoryAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxShopBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BoxCollectionListActivity extends BaseRefreshActivity {


    private BoxCategoryAdapter adapter;
    private List<BoxShopBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        initView();
        getListyData(true);
    }

    private void initView() {
        // recyclerview is inherited rather than declared here, so the base class must have bound
        // it before initView runs.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BoxCategoryAdapter(R.layout.item_box_category, list, mContext);
        recyclerview.setAdapter(adapter);
        // The heart uncollects the box, then the list reloads from page 1.
        adapter.setOnItemChildClickListener((a, view, position) -> uncollect(list.get(position).getBox_id()));
    }

    private void uncollect(int boxId) {
        JsonData data = JsonData.newMap();
        // Type 0 together with the box id is the request this screen sends to remove a box from
        // the collection.
        data.put("type", 0);
        data.put("box_id", boxId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                showToast(response.optString("msg"));
                // Restart from the first page, because removing a row can shift every later page.
                mPage = 1;
                getListyData(true);
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Server error messages are shown to the user; transport failures are dropped
                // without a message.
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "https://service.example/api/v1/box/collect/change", data);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

        getListyData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListyData(false);

    }

    private void getListyData(boolean isRefresh) {

        JsonData data = JsonData.newMap();
        data.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
                // The rows sit in data.data as a JSON array string, which GsonUtil parses into
                // BoxShopBean objects.
                String string = jsonData.optString("data");
                List<BoxShopBean> beans = GsonUtil.ToList(string, BoxShopBean.class);
                setRefreshData(isRefresh, adapter, beans);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://service.example/api/v1/box/collect/list", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_box_collection_list;
    }
}
