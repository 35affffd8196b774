/*
 * Shows a two-column, paged grid of products requested with the hot flag set, and opens the detail
 * screen for a tapped product. Paging state (mPage), the recyclerview and merging of results come
 * from BaseRefreshActivity: a pull to refresh resets to page 1 and replaces the list, while
 * loading more requests the current mPage and appends.
 */
package com.payment.www.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.ShopAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.ShopDataBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopHotListActivity extends BaseRefreshActivity {

    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refreshLayout;

    private ShopAdapter adapter;
    private List<ShopDataBean> list_shop = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("爆款");


        initView();
        getListData(true);
    }

    private void getListData(final boolean refresh) {
        JsonData params = JsonData.newMap();
        params.put("hot",1);
        // mPage belongs to the base class, which handles advancing it between load-more requests.
        params.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                // The product array sits two levels down, under data.data, and is parsed from its
                // JSON string into ShopDataBean items.
                JsonData jsonData = result.optJson("data");
                String date = jsonData.optString("data");
                // refresh true replaces the adapter's items; false appends the new page.
                setRefreshData(refresh, adapter, GsonUtil.ToList(date, ShopDataBean.class));
            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String failCode, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/goods/list", params);
    }



    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new ShopAdapter(R.layout.item_home_shop, list_shop, mContext);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the id by position in list_shop, the list the adapter was created with.
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list_shop.get(position).getId()));
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resets paging so a pull to refresh always starts from the first page.
        mPage = 1;
        getListData(true);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);


    }


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_hot_list;
    }
}
