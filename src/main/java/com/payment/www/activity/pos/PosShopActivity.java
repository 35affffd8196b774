/*
 * Runs the POS goods catalogue, with a category list on the left, a paged and searchable goods
 * list on the right, and a cart badge. onCreate asks for the cart count and the categories, and
 * the first goods page is requested only once the categories arrive, because each goods request is
 * keyed by the selected category. Tapping a category, submitting a search or pulling to refresh
 * reloads the right list through getListData, and load-more asks for the next page. Adding an item
 * posts to the cart and then re-reads the cart total. onResume re-reads it too, so the badge
 * reflects changes made on the cart screen.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.ShopAdapter;
import com.payment.www.adapter.ShopCategoryAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.ShopCategoryBean;
import com.payment.www.bean.ShopDataBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PosShopActivity extends BaseRefreshActivity {


    private RecyclerView recyclerviewLeft, recyclerviewRight;
    private SmartRefreshLayout refreshLayout;

    private RelativeLayout layoutActivityTitleBar;
    private RelativeLayout llCart;
    private RoundTextView rtvNum;

    private ShopCategoryAdapter adapter_left;
    private ShopAdapter adapter_right;

    private List<ShopDataBean> list = new ArrayList<ShopDataBean>();
    private List<ShopCategoryBean> list_left = new ArrayList<ShopCategoryBean>();
    /**
     * Index into list_left of the highlighted category, starting at the first one. getListData
     * reads it to pick the product_type sent with each request.
     */
    private int position_left = 0;
    private EditText edSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getCarListData();
        setTitle("商品分类");
        getTypeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCarListData();
    }

    private void initView() {
        recyclerviewLeft = findViewById(R.id.recyclerview_left);
        recyclerviewRight = findViewById(R.id.recyclerview_right);

        recyclerviewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewRight.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_left = new ShopCategoryAdapter(R.layout.item_pos_shop_fl_left, list_left, mContext);
        adapter_right = new ShopAdapter(R.layout.item_shop_fl_right, list, mContext);
        adapter_right.setType(1);

        recyclerviewLeft.setAdapter(adapter_left);
        recyclerviewRight.setAdapter(adapter_right);

        adapter_left.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A new category starts from page one. The index is saved before the request so
                // that getListData sends the new category's id, and the left adapter redraws to
                // move the highlight.
                mPage = 1;
                position_left = position;
                adapter_left.setIndex(position);
                adapter_left.notifyDataSetChanged();
                getListData(true);
            }
        });

        adapter_right.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click on a goods row adds that row's goods id to the cart. A tap on
                // the row itself opens the detail screen, passing the same id as shopId.
                posAddCart(list.get(position).getId());
            }
        });

        adapter_right.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startActivity(new Intent(mContext, PosShopDetailsActivity.class)
                        .putExtra("shopId", list.get(position).getId()));
            }
        });

        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        llCart = findViewById(R.id.ll_cart);
        rtvNum = findViewById(R.id.rtv_num);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivRightBar.setClickable(false);
        llCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startIntent(PosShopCartActivity.class);
            }
        });

        edSearch = findViewById(R.id.ed_search);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload, from page one, with the
                // current text as the title filter. Returning false lets the default editor
                // handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    getListData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }

    /**
     * Builds the goods query from three pieces of shared state: the selected category id (or 0
     * while no categories have loaded), the current mPage, and the search box text. It does not
     * reset mPage itself; the category and search handlers do that before calling it with true.
     */
    private void getListData(boolean refresh) {
        JsonData data = JsonData.newMap();
        if (list_left.size() > 0) {
            data.put("product_type", list_left.get(position_left).getId());
        } else {
            data.put("product_type", 0);
        }
        data.put("page", mPage);
        data.put("title", edSearch.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String list_str = data.optJson("data").optString("data");
                // Rows come from the nested data.data string, and the refresh flag is passed along
                // with them.
                setRefreshData(refresh, adapter_right, GsonUtil.ToList(list_str, ShopDataBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
                finishListLoad(refresh);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                finishListLoad(refresh);
            }
        }.post(mContext, "https://api.example/api/v1/pos/pos/goods-list", data);
    }

    /**
     * Closes whichever indicator the request started, passing false to mark it unsuccessful. A
     * refresh ends the pull-down; any other request ends load-more.
     */
    private void finishListLoad(boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    private void getTypeData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String list_str = data.optString("data");
                // Unlike the goods response, the category array sits directly under data. The
                // field is replaced rather than filled and the adapter is given the new list.
                // After that, the first goods page is loaded for the category at position_left.
                list_left = GsonUtil.ToList(list_str, ShopCategoryBean.class);
                adapter_left.setList(list_left);
                getListData(true);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/index/large", data);
    }

    /**
     * Posts a single goods id. On success it confirms with a toast and refreshes the badge count.
     */
    private void posAddCart(int goods_id) {
        JsonData data = JsonData.newMap();
        data.put("goods_id", goods_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast("添加成功");
                getCarListData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.example/api/v1/pos/phopping/addCart", data);
    }

    private void getCarListData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The badge shows the cart total from data.total, so a total of 3 displays "3". A
                // total of 0 hides the badge entirely.
                int runcount = data.optJson("data").optInt("total");
                if (runcount != 0) {
                    rtvNum.setVisibility(View.VISIBLE);
                    rtvNum.setText(runcount + "");
                } else {
                    rtvNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/phopping/showCartList", data);
}

@Override
protected int getLayout() {
    return R.layout.activity_pos_shop;
}

}
