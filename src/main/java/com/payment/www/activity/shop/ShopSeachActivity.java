/*
 * Product search screen: a two-column grid of goods filtered by the text in the search field and
 * paged through the base refresh activity. The keyboard search action, pull-to-refresh and
 * load-more all go through getListData, which sends the current page number with the field text
 * and hands the parsed items to setRefreshData.
 */
package com.payment.www.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopSeachActivity extends BaseRefreshActivity {

    private ShopAdapter adapter;
    private List<ShopDataBean> list_shop = new ArrayList<>();
    private EditText edSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_seach;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索商品");
        initView();
    }

    private void initView() {
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new ShopAdapter(R.layout.item_home_shop, list_shop, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the details screen with the id of the item at the tapped position in
                // list_shop.
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list_shop.get(position).getId()));

            }
        });
        edSearch = findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reacts: it resets to page 1, fetches afresh and hides the
                // keyboard. Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    getListData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
    }

    /**
     * isRefresh is true for a new search or a pull and false for load-more, and is passed straight
     * to setRefreshData. Items are read from the data object nested inside the response's data;
     * errors and failures are ignored.
     */
    private void getListData(boolean isRefresh) {
        JsonData json = JsonData.newMap();
        json.put("page", mPage);
        // The title filter is the field text at request time, so a load-more uses whatever text is
        // in the field now, even if it was edited after the last search.
        json.put("title", edSearch.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String optString = data.optJson("data").optString("data");
                List<ShopDataBean> beans = GsonUtil.ToList(optString, ShopDataBean.class);
                setRefreshData(isRefresh, adapter, beans);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        }.post(mContext, "http://backend.example/api/v1/shop/goods/list", json);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPage = 1;
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Unlike onRefresh, mPage is not reset here; the request sends mPage as the base class
        // leaves it.
        getListData(false);
    }
}
