/*
 * Drives the prize pool screen from three independent requests started in onCreate. The index
 * endpoint supplies summary text, the progress percentage and the rules text. The record endpoint
 * supplies a paged list plus the top three ranking. The show-list endpoint fills the periods
 * offered in a popup. Two fields are sent with every record request: type, switched by the two tab
 * views, and timeId, set from the popup. Changing either reloads page 1. A scroll listener fades
 * the title bar's background in as the page scrolls.
 */
package com.payment.www.activity.prizepool;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.PrizeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PrizeBean;
import com.payment.www.bean.PrizeRecordBean;
import com.payment.www.util.DimensionConvert;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.PopupWindowDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖池
 */

public class PrizePoolActivity extends BaseRefreshActivity {
    /**
     * Bound to the layout's recyclerview in initView.
     */
    private RecyclerView recyclerview;
    private TextView tv_jd;
    private LinearLayout ll1, ll2;
    private TextView tv_now_price, tv_info, tv_trade, tv_amount, tv_name2, tv_money2, tv_name1, tv_money1, tv_name3, tv_money3;
    private ProgressBar progressBar;
    private CircleImageView civ_img2, civ_img1, civ_img3;
    private SmartRefreshLayout refreshLayout;
    private PrizeAdapter adapter;
    private RelativeLayout layoutActivityTitleBar;
    private RelativeLayout ll_c1, ll_c2;
    private TextView ll_choic1, ll_choic2;
    private RoundTextView rtv_tzsm;
    /**
     * 0 when the ll_c1 tab is active and 1 for ll_c2; sent as "type" with every record request.
     */
    private int type = 0;
    /**
     * Period entries for the popup, filled by getTimeData; the popup refuses to open while this is
     * empty.
     */
    List<PrizeRecordBean> list_time = new ArrayList<>();
    /**
     * Value last passed to the popup's onClock, sent as "id"; it stays 0 until the user picks one.
     */
    private int timeId;
    private NestedScrollView scrollView;
    /**
     * Percentage from the index response, shown both on progressBar and as text on tv_jd.
     */
    private int pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView();
        getData();
        getListData(true);
        getTimeData();
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // list is declared further down, but field initializers run before onCreate, so it is
        // already a non-null list here.
        adapter = new PrizeAdapter(R.layout.item_prizepool, list, mContext);
        recyclerview.setAdapter(adapter);
        tv_jd = findViewById(R.id.tv_jd);
        tv_jd.setOnClickListener(this);
        ll1 = findViewById(R.id.ll1);
        tv_now_price = findViewById(R.id.tv_now_price);
        tv_info = findViewById(R.id.tv_info);
        tv_trade = findViewById(R.id.tv_trade);
        tv_amount = findViewById(R.id.tv_amount);
        progressBar = findViewById(R.id.progressBar);
        ll2 = findViewById(R.id.ll2);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_money2 = findViewById(R.id.tv_money2);
        civ_img2 = findViewById(R.id.civ_img2);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_money1 = findViewById(R.id.tv_money1);
        civ_img1 = findViewById(R.id.civ_img1);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_money3 = findViewById(R.id.tv_money3);
        civ_img3 = findViewById(R.id.civ_img3);
        refreshLayout = findViewById(R.id.refreshLayout);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        ll_c1 = findViewById(R.id.ll_c1);
        ll_choic1 = findViewById(R.id.ll_choic1);
        ll_c2 = findViewById(R.id.ll_c2);
        ll_choic2 = findViewById(R.id.ll_choic2);
        ll_c1.setOnClickListener(this);
        ll_c2.setOnClickListener(this);
        rtv_tzsm = findViewById(R.id.rtv_tzsm);
        rtv_tzsm.setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        /**
         * 设置滚动渐变
         */
        final int headerBgHeight = DimensionConvert.dip2px(mContext, 70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {

                // Clamps scrollY into 0..headerBgHeight so the alpha below stays within 0..255.
                if (scrollY > headerBgHeight) {
                    scrollY = headerBgHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                // Alpha grows linearly with scroll in integer math, e.g. headerBgHeight 210 and
                // scrollY 105 give 105*255/210 = 127. The bar becomes fully opaque once scrolled
                // past the header height.
                layoutActivityTitleBar.setBackgroundColor(Color.argb((int) (scrollY * 255 / headerBgHeight), 0xcc, 0xe4, 0xff));
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_prize_pool;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The right title-bar icon opens the period chooser only after getTimeData has
            // delivered entries; otherwise it shows a loading toast.
            case R.id.iv_right_bar:
                if (list_time.size() > 0) {
                    PopupWindowDialog popupWindowDialog = new PopupWindowDialog(mContext);
                    popupWindowDialog.setOnClockIndex(new PopupWindowDialog.onClockIndex() {
                        @Override
                        public void onClock(int index) {
                            // Stores the chosen value and reloads page 1 so the list and ranking
                            // match that period.
                            timeId = index;
                            getListData(true);
                        }
                    });
                    popupWindowDialog.showPopWindow(layoutActivityTitleBar, list_time);
                } else {
                    showToast("数据加载中，请稍后...");
                }
                break;
            case R.id.rtv_tzsm:
                // Shows the rules text from the last index response; it is empty until that
                // response arrives.
                BaseDialog.showGZDialog(mContext, "挑战说明",manual);
                break;
            case R.id.tv_jd:
                startIntent(TurntableActivity.class);
                break;
            case R.id.ll_c1:
                // Switching tabs shows only this tab's indicator and reloads page 1 with the new
                // type; timeId is kept.
                type = 0;
                ll_choic1.setVisibility(View.VISIBLE);
                ll_choic2.setVisibility(View.GONE);
                getListData(true);
                break;
            case R.id.ll_c2:
                type = 1;
                ll_choic2.setVisibility(View.VISIBLE);
                ll_choic1.setVisibility(View.GONE);
                getListData(true);
                break;
        }
    }

    /**
     * Rules text shown by the rtv_tzsm dialog, filled by getData.
     */
    private String manual = "";

    /**
     * Sends an empty body; the response fills the summary views and sets pro and manual.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData json) {

                JsonData jsonData = json.optJson("data");
                tv_now_price.setText(jsonData.optString("now_price"));
                tv_info.setText(jsonData.optString("info"));
                tv_amount.setText(jsonData.optString("amount"));
                tv_trade.setText(jsonData.optString("trade"));
                pro = jsonData.optInt("percent");
                manual = jsonData.optString("manual");
                progressBar.setProgress(pro);
                // The integer percent is shown as text, e.g. 45 becomes "45%".
                tv_jd.setText(pro + "%");
            }

            @Override
            public void onBaseFail(String name, Exception e) {

            }
        }.post(
                mContext,
                "http://api.example/api/v1/prize/index/index",
                jsonData);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads the summary and the first record page; the period list is not fetched
        // again.
        getData();
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getListData(false);
    }

    /**
     * Ranking entries from the latest record response, cleared and refilled each time.
     */
    private List<PrizeBean> list_top = new ArrayList<>();

    private List<PrizeBean> list = new ArrayList<>();

    /**
     * ref true restarts at page 1. The current type and timeId are always sent, so paging stays
     * within the selected tab and period.
     */
    private void getListData(boolean ref) {
        if (ref) {
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        jsonData.put("type", type);
        jsonData.put("id", timeId);
        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData json) {
                JsonData jsonData = json.optJson("data");
                // The record rows sit under data.data and go to setRefreshData along with ref.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optString("data"), PrizeBean.class));
                list_top.clear();
                list_top.addAll(GsonUtil.ToList(jsonData.optString("ranking"), PrizeBean.class));
                // The ranking array needs at least three entries. Entry 0 fills the *1 views,
                // entry 1 the *2 views and entry 2 the *3 views, each with name, amount and
                // avatar.
                tv_name1.setText(list_top.get(0).getUsername());
                tv_name2.setText(list_top.get(1).getUsername());
                tv_name3.setText(list_top.get(2).getUsername());
                tv_money1.setText(list_top.get(0).getAmount());
                tv_money2.setText(list_top.get(1).getAmount());
                tv_money3.setText(list_top.get(2).getAmount());
                GlideUtils.loadImageHeader(mContext, list_top.get(0).getAvatar(), civ_img1);
                GlideUtils.loadImageHeader(mContext, list_top.get(1).getAvatar(), civ_img2);
                GlideUtils.loadImageHeader(mContext, list_top.get(2).getAvatar(), civ_img3);
            }

            @Override
            public void onBaseFail(String name, Exception e) {

            }
        }.post(
                mContext,
                "http://api.example/api/v1/prize/index/record",
                jsonData);
    }

    private void getTimeData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseOK(JsonData json) {
                JsonData jsonData = json.optJson("data");
                // Appends without clearing; the only caller is onCreate, so the list is filled
                // once per activity.
                list_time.addAll(GsonUtil.ToList(jsonData.optString("data"), PrizeRecordBean.class));
            }

            @Override
            public void onBaseFail(String name, Exception e) {

            }
        }.post(
                mContext,
                "http://api.example/api/v1/prize/index/show-list",
                jsonData);
    }
}
