/*
 * Shows a shop browsing screen with a horizontal row of types, a vertical column of categories and
 * a product list beside them. Once the view exists, one request fills both selector lists from a
 * single response and then starts the first product load. Each product request sends the chosen
 * category, the chosen type only when one is set, the search box text and the page counter mPage.
 * Choosing a category or type, searching and pull-to-refresh all reset mPage to 1 and reload from
 * the top, while load-more reuses the current filters. Tapping a product opens its details screen
 * with its id.
 */
package com.payment.www.activity.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.shop.ShopDetailsActivity;
import com.payment.www.adapter.ShopAdapter;
import com.payment.www.adapter.ShopCategoryAdapter;
import com.payment.www.adapter.ShopTypeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.ShopCategoryBean;
import com.payment.www.bean.ShopDataBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**分类页*/
public class ClassificationFragment extends BaseRefreshFragment {

    private RecyclerView recyclerviewTop;
    private RecyclerView recyclerviewLeft;
    private RecyclerView recyclerviewRight;
    private RecyclerView recyclerview;
    private ShopTypeAdapter adapter_top;
    private ShopCategoryAdapter adapter_left;
    private ShopAdapter adapter_right;
    /**
     * Products shown in the right-hand list; a row click indexes into this field by adapter
     * position to get the product id.
     */
    private List<ShopDataBean> list = new ArrayList<>();
    /**
     * Categories and types are replaced wholesale by getTypeData, which hands the new lists to the
     * adapters; clicks and getListData then index into these fields.
     */
    private List<ShopCategoryBean> list_left = new ArrayList<>();
    private List<ShopCategoryBean> list_top = new ArrayList<>();
    private EditText edSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frament_shop_classification, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only here because initView has already created the adapters that the
        // category response fills.
        getTypeData();
    }

    private void initView(View view) {
        recyclerviewTop = view.findViewById(R.id.recyclerview_top);
        recyclerviewLeft = view.findViewById(R.id.recyclerview_left);
        recyclerviewRight = view.findViewById(R.id.recyclerview_right);
        // Types scroll horizontally; categories and products use vertical lists.
        recyclerviewTop.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewRight.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_top = new ShopTypeAdapter(R.layout.item_shop_fl_top, list_top, mContext);
        adapter_left = new ShopCategoryAdapter(R.layout.item_shop_fl_left, list_left, mContext);
        adapter_right = new ShopAdapter(R.layout.item_shop_fl_right, list, mContext);
        recyclerviewTop.setAdapter(adapter_top);
        recyclerviewLeft.setAdapter(adapter_left);
        recyclerviewRight.setAdapter(adapter_right);

        adapter_right.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        adapter_top.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Choosing a type keeps the current category, so the next request filters by both.
                position_top = position;
                mPage = 1;
                adapter_top.setIndex(position);
                adapter_top.notifyDataSetChanged();
                getListData(true);
            }
        });
        adapter_left.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPage = 1;
                position_left = position;
                // Choosing a category clears the type: position_top -1 drops tid from the request
                // and removes the type highlight. Example: tapping category 2 after type 1 sends
                // the cid of category 2 with no tid.
                position_top = -1;
                adapter_top.setIndex(position_top);
                adapter_top.notifyDataSetChanged();
                adapter_left.setIndex(position);
                adapter_left.notifyDataSetChanged();
                getListData(true);
            }
        });
        edSearch = view.findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; the text itself is read in
                // getListData. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    getListData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
    }

    /**获取分类列表数据*/
    private void getTypeData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // Categories and types both come from this one data object, so the two selectors
                // are refreshed together, and the first product load runs only after list_left has
                // been set.
                JsonData jsonData = response.optJson("data");
                list_left = GsonUtil.ToList(jsonData.optString("category"), ShopCategoryBean.class);
                list_top = GsonUtil.ToList(jsonData.optString("type"), ShopCategoryBean.class);
                adapter_left.setList(list_left);
                adapter_top.setList(list_top);
                getListData(true);
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/goods/category", jsonData);
    }

    /**
     * position_top -1 means no type is chosen; position_left starts at the first category.
     */
    int position_top = -1;
    int position_left = 0;

    /**
     * Loads nothing until list_left holds an entry at position_left; list_top is read only when
     * position_top is not -1.
     */
    private void getListData(final boolean refresh) {
        // Hands setRefreshData an empty list with the caller's refresh flag instead of sending a
        // request.
        if (position_left >= list_left.size()) {
            setRefreshData(refresh, adapter_right, new ArrayList<ShopDataBean>());
            return;
        }
        JsonData jsonData = JsonData.newMap();
        if (position_top != -1) {
            jsonData.put("tid", list_top.get(position_top).getId());
        }
        jsonData.put("cid", list_left.get(position_left).getId());
        // The search text is sent on every load, even when empty, so changing category, type or
        // page keeps the current search term.
        jsonData.put("title", edSearch.getText().toString());
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
                // The product array sits in a data field nested inside the response's data object.
                String str = jsonData.optString("data");
                // refresh is true for every page-1 load and false only when called from
                // onLoadMore.
                setRefreshData(refresh, adapter_right, GsonUtil.ToList(str, ShopDataBean.class));
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/goods/list", jsonData);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull-to-refresh keeps all filters and only rewinds to page 1.
        mPage = 1;
        getListData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // This method leaves mPage as it stands and sends the same filters with refresh false.
        getListData(false);
    }
}
