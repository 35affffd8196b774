/*
 * Shows a ranking list that is filtered by a category chosen from a three-column grid of tabs and
 * by a source chosen with two toggles. On create, the category tabs are fetched first; the first
 * category then becomes the filter and triggers the first ranking request. Tab taps, toggle taps,
 * pull-to-refresh and load-more all go through getData, which posts the current category_id,
 * source_id and the inherited page counter mPage. The parsed rows are then handed to
 * setRefreshData with the list adapter.
 */
package com.payment.www.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.RankingAdapter;
import com.payment.www.adapter.RankingTypeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.RankingBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseRefreshActivity {
    private RecyclerView recyclerview;
    private ImageView ivBackL;
    private RelativeLayout rl1;
    private TextView tv1;
    private RecyclerView recyclerviewCen;
    private ImageView tvX1;
    private ImageView tvX2;
    private RankingAdapter adapter;
    /**
     * Backing list for the category tab grid; the tab adapter is built on it and its entries
     * supply the ids sent as category_id.
     */
    private List<BaseBean> list_type =  new ArrayList<>();
    private RankingTypeAdapter adapter_type;
    private RelativeLayout rlY;
    private RelativeLayout rlZ;
    private List<RankingBean> list =  new ArrayList<>();
    /**
     * Filter sent with every ranking request; it stays 0 until the category response sets it to
     * the first tab's id.
     */
    private int category_id = 0;
    /**
     * Either 1 or 2, set by the rl_y and rl_z toggles; 1 matches the toggle whose marker tvX1 is
     * visible when the screen opens.
     */
    private int source_id = 1;


    @Override
    protected int getLayout() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
       getTypeData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RankingAdapter(R.layout.item_ranking_list,list,mContext);
        recyclerview.setAdapter(adapter);
        rl1 = findViewById(R.id.rl_1);
        tv1 = findViewById(R.id.tv_1);
        rlY = findViewById(R.id.rl_y);
        tvX1 = findViewById(R.id.tv_x1);
        rlZ = findViewById(R.id.rl_z);
        tvX2 = findViewById(R.id.tv_x2);
       rlY.setOnClickListener(this);
       rlZ.setOnClickListener(this);

        recyclerviewCen = findViewById(R.id.recyclerview_cen);
        // Category tabs are laid out three per row.
        recyclerviewCen.setLayoutManager(new GridLayoutManager(mContext,3));
        adapter_type = new RankingTypeAdapter(R.layout.item_ranking_type,list_type,mContext);
        recyclerviewCen.setAdapter(adapter_type);
        adapter_type.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // setIndex marks the tapped tab; the full refresh redraws every tab so the
                // previous selection is cleared.
                adapter_type.setIndex(i);
                adapter_type.notifyDataSetChanged();
                category_id = list_type.get(i).getId();
                // Switching category restarts paging so the new filter begins with page 1.
                mPage = 1;
                getData(true);
            }
        });

        ivBackL = (ImageView)findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(this);
        setImmersionBar(ivBackL);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back_l://返回
                finish();
                break;
            // Both toggles show only their own marker, store their source id, reset paging to page
            // 1 and reload with the current category.
            case R.id.rl_y:
               tvX1.setVisibility(View.VISIBLE);
               tvX2.setVisibility(View.GONE);
               source_id = 1;
               mPage = 1;
                getData(true);
               break;
            case R.id.rl_z:
                tvX1.setVisibility(View.GONE);
                tvX2.setVisibility(View.VISIBLE);
                source_id = 2;
                mPage = 1;
                getData(true);
               break;
        }
    }

    /**
     * Loads the category tabs; the ranking list is only requested once this succeeds, because
     * getData needs a real category_id.
     */
    private void getTypeData() {
        JsonData map = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Categories are read from data.category inside the response object.
                String category = data.optJson("data").optString("category");
                adapter_type.setList(GsonUtil.ToList(category,BaseBean.class));
                // The first returned category becomes the default filter, which matches the tab
                // adapter's starting selection unless setIndex says otherwise.
                category_id = list_type.get(0).getId();
                getData(true);
            }

            // Nothing is done here on error or failure, so no ranking request follows and the list
            // stays empty.
            @Override
            public void onBaseError(String errCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/center/rank/category", map);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // true asks setRefreshData to treat the result as a fresh list rather than an appended
        // page.
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // false lets setRefreshData add the next page's rows to those already shown.
        getData(false);
    }

    /**
     * b is passed through unchanged to setRefreshData; the caller decides whether mPage was reset
     * first.
     */
    private void getData(boolean b) {
        JsonData map = JsonData.newMap();
        map.put("category_id",category_id);
        map.put("source_id",source_id);
        map.put("page",mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String optjson = data.optJson("data").optString("data");
                // The adapter is told which category the rows belong to before they are bound.
                adapter.setType(category_id);
                setRefreshData(b,adapter,GsonUtil.ToList(optjson,RankingBean.class));
            }

            @Override
            public void onBaseError(String errCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/center/rank/index", map);

    }
}
