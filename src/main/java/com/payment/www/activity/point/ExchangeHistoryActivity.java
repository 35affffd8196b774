/*
 * Shows a paged list of point-exchange records for a chosen date range, along with two point
 * totals taken from the same response. onCreate wires the views and loads the first page.
 * Pull-to-refresh and load-more each call the inherited handler first and then getData, with true
 * for a refresh and false for load-more. Picking dates in CalendarDialog comes back through
 * onSelectedCalend, which stores the range, resets mPage to 1 and reloads. The title bar fades in
 * as the scroll view moves through its first 70dp.
 */
package com.payment.www.activity.point;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.ExchangeHistoryAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.ExchangeHistoryBean;
import com.payment.www.util.CalendarUtil;
import com.payment.www.util.DimensionConvert;
import com.payment.www.view.CalendarDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BaseRefreshActivity implements CalendarDialog.OnCalendarSelectedListener {
    private RoundTextView exchangeBotton;
    private RelativeLayout layoutActivityTitleBar;
    /**
     * Both ends stay null until the user picks a date, and each request formats whatever is stored
     * here.
     */
    private Calendar startCalendar;    //开始时间
    private Calendar endCalendar;        //结束时间
    /**
     * Backing list handed to the adapter's constructor, so the adapter shows this list's rows.
     */
    private List<ExchangeHistoryBean> list = new ArrayList<>();
    private RecyclerView recyclerview;
    private SmartRefreshLayout refresh;
    private ExchangeHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rltop;
    private TextView tvTime;
    private NestedScrollView scrollView;
    private LinearLayout dateLayout;
    private TextView topNum, countText;


    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("兑换记录");
        initView();
        // Runs after initView because the response handler writes into adapter, topNum and
        // countText.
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

    private void initView() {
        topNum = findViewById(R.id.top_num);
        countText = findViewById(R.id.count_text);
        exchangeBotton = (RoundTextView) findViewById(R.id.exchange_botton);
        exchangeBotton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(BankDetailsActivity.class);
            }
        });
        dateLayout = findViewById(R.id.date_layout);
        dateLayout.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layoutActivityTitleBar= findViewById(R.id.layout_activity_title_bar);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ExchangeHistoryAdapter(R.layout.item_exchangehistory, list, mContext);
        recyclerview.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        rltop = findViewById(R.id.rltop);
        setImmersionBar(rltop);
        tvTime = findViewById(R.id.tv_time);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // 70dp in pixels is the scroll distance over which the title bar goes from transparent to
        // fully opaque.
        final int headerBackgroundImageHeight = DimensionConvert.dip2px(mContext, 70.0F);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
        {
            // Clamping scrollY to 0..h keeps the alpha within 0..255; for example, with h = 210px
            // and scrollY = 105, the alpha is 105*255/210 = 127 in integer division, about half
            // opaque.
            if (scrollY > headerBackgroundImageHeight) {
                scrollY = headerBackgroundImageHeight;
            } else if (scrollY < 0) {
                scrollY = 0;
            }
            // Only the alpha changes; the RGB stays fixed at (70,148,252).
            layoutActivityTitleBar.setBackgroundColor(android.graphics.Color.argb((int) (scrollY * 255 / headerBackgroundImageHeight), 70, 148, 252));

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.date_layout){
            // Hands the dialog the current range, which is null before the first selection, and
            // registers this activity to receive the result.
            CalendarDialog.getInstance(startCalendar, endCalendar)
                    .setOnCalendarSelectedListener(this)
                    .mShow(getSupportFragmentManager());
        }

    }

    /**
     * UPorDOWN is passed straight to setRefreshData: true from onCreate, refresh and date changes,
     * false from load-more.
     */
    private void getData(boolean UPorDOWN) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        // Same endpoint as the exchange-orders screen, which sends type 1 instead of 0; this
        // screen also sends a page size and date bounds.
        jsonData.put("type", 0);
        jsonData.put("page_size", 10);
        jsonData.put("start_time", CalendarUtil.dateStringFormat(startCalendar));
        jsonData.put("end_time", CalendarUtil.dateStringFormat(endCalendar));
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                JsonData data=result.optJson("data");
                // The records sit two levels down, at data.data.data, as a JSON string that
                // GsonUtil.ToList turns into beans.
                setRefreshData(UPorDOWN, adapter, GsonUtil.ToList(data.optJson("data").optString("data"), ExchangeHistoryBean.class));
                // Totals are read from the outer data object and rewritten on every page,
                // load-more included.
                topNum.setText(data.optString("integral_total"));
                countText.setText(data.optString("integral_month"));
            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/bankintegral/bank_integral/getIntegralOrder", jsonData);

    }

    @Override
    public void onSelectedCalend(Calendar startCalendar, Calendar endCalendar) {
        // Nothing is selected, so the range, label and list stay unchanged and no request is sent.
        if (startCalendar == null && endCalendar == null) {
            return;
        } else if (startCalendar != null && endCalendar != null){
            this.startCalendar = startCalendar;
            this.endCalendar = endCalendar;
        } else {
            // Exactly one end is set here, so a single date becomes a one-day range with start and
            // end equal.
            if (startCalendar != null) {
                this.startCalendar = startCalendar;
                this.endCalendar = startCalendar;
            }
            if (endCalendar != null) {
                this.startCalendar = endCalendar;
                this.endCalendar = endCalendar;
            }

        }
        // Label reads "start至end", using the same formatting the request uses.
        tvTime.setText(CalendarUtil.dateStringFormat(this.startCalendar)+"至"+CalendarUtil.dateStringFormat(this.endCalendar));
        // Back to the first page so the new range is not fetched from a later page of the old one.
        mPage = 1;
        getData(true);
    }
}
