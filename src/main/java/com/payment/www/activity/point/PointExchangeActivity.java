/*
 * Builds the points-exchange home screen, with two banners and a four-column bank grid, and fills
 * all three from one recommendation request. onCreate binds views and creates the adapters in
 * initView before calling getData, so the adapters already exist when the success callback writes
 * the top, center and list arrays into them. Taps on the estimate area, the four entry rows and
 * the "more" row all arrive in onClick, which opens a different screen for each view id. A
 * top-banner tap and the "more" row both open BankDetailsActivity with id 0, while a grid tap
 * passes an id looked up by the tapped position.
 */
package com.payment.www.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.BannerBaseAdapter;
import com.payment.www.adapter.PoinMainBankListAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BankListBean;
import com.payment.www.bean.NavigationBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换界面
 */
public class PointExchangeActivity extends BaseActivity {

    private LinearLayout gusuanLayout;
    private RoundTextView gusuanText;
    private RoundTextView gusuanButton;
    private Banner bannerTop;
    private LinearLayout linearlayout1;
    private LinearLayout linearlayout2;
    private LinearLayout linearlayout3;
    private LinearLayout linearlayout4;
    private Banner bannerCen;
    private LinearLayout llMore;
    private RecyclerView recyclerview;
    /**
     * These three lists are the adapters' starting data and begin empty, so the banners and grid
     * show nothing until getData's response arrives.
     */
    private List<NavigationBean> list_top = new ArrayList<>();
    private List<NavigationBean> list_cen = new ArrayList<>();
    private List<BankListBean> list = new ArrayList<>();
    private NestedScrollView scrollView;
    private BannerBaseAdapter adapter_top;
    private BannerBaseAdapter adapter_cen;
    private PoinMainBankListAdapter adapter;
    private RelativeLayout layoutActivityTitleBar;
    private RelativeLayout rlTop;

    @Override
    protected int getLayout() {
        return R.layout.activity_point_exchange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // initView must run before getData, because the success callback calls setDatas and
        // setList on adapters that initView creates.
        initView();
        getData();
    }

    private void initView() {
        scrollView = findViewById(R.id.scroll_view);
        gusuanLayout = (LinearLayout) findViewById(R.id.gusuan_layout);
        gusuanText = (RoundTextView) findViewById(R.id.gusuan_text);
        gusuanButton = (RoundTextView) findViewById(R.id.gusuan_button);
        bannerTop = (Banner) findViewById(R.id.banner_top);
        linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
        linearlayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
        bannerCen = (Banner) findViewById(R.id.banner_cen);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        rlTop = findViewById(R.id.rl_top);
        setImmersionBar(layoutActivityTitleBar);
        setImmersionBar(rlTop);
        adapter_top = new BannerBaseAdapter(list_top);
        bannerTop.setAdapter(adapter_top);
        // The clicked item and its position are ignored, so every top-banner tap opens the same
        // detail screen with id 0, the same as the "more" row.
        bannerTop.setOnBannerListener(new OnBannerListener<NavigationBean>() {
            @Override
            public void OnBannerClick(NavigationBean data, int position) {
                startIntent(new Intent(mContext, BankDetailsActivity.class)
                        .putExtra("id", 0));
            }
        });

        // The center banner gets no click listener, so tapping it opens nothing from this screen.
        adapter_cen = new BannerBaseAdapter(list_cen);
        bannerCen.setAdapter(adapter_cen);

        // Four columns per row, so for example ten banks lay out as rows of 4, 4 and 2.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PoinMainBankListAdapter(R.layout.bank_item, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startIntent(new Intent(mContext, BankDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        // Passing this compiles only because BaseActivity implements View.OnClickListener, and
        // these six views' taps are handled by the onClick override below.
        gusuanLayout.setOnClickListener(this);
        linearlayout1.setOnClickListener(this);
        linearlayout2.setOnClickListener(this);
        linearlayout3.setOnClickListener(this);
        linearlayout4.setOnClickListener(this);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first, then the switch picks a destination by view id,
        // and ids not listed do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gusuan_layout:
                startIntent(BankSelcetActivity.class);
                break;
            case R.id.linearlayout1:
                startIntent(IntegralProfitActivity.class);
                break;

            case R.id.linearlayout2:
                startIntent(ExchangeHistoryActivity.class);
                break;

            case R.id.linearlayout3:
                startIntent(PriceTablesActivity.class);
                break;

            case R.id.linearlayout4:
                startIntent(IntegralOrderDetailsActivity.class);
                break;

            case R.id.ll_more:
                // The "more" row sends the same fixed id 0 as a top-banner tap, not the id of a
                // particular bank.
                startIntent(new Intent(mContext, BankDetailsActivity.class)
                        .putExtra("id", 0));
                break;
        }
    }

    private void getData() {
        // The parameter map is left empty, so the recommendation request carries no filters.
        JsonData params = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // The response's data object holds "top", "center" and "list" fields. Each is read
                // back as a JSON string and parsed into a typed list by GsonUtil.ToList:
                // navigation items for the two banners and bank items for the grid.
                JsonData data = jsonData.optJson("data");
                adapter_top.setDatas(GsonUtil.ToList(data.optString("top"), NavigationBean.class));
                adapter_cen.setDatas(GsonUtil.ToList(data.optString("center"), NavigationBean.class));
                adapter.setList(GsonUtil.ToList(data.optString("list"), BankListBean.class));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }

            @Override
            public void onBaseError(String data, String msg) {

            }
        }.post(mContext, "https://api.test.example/api/v1/bankintegral/bank_integral/getRecommList", params);
    }
}
