/*
 * Shows a paged list of trade records for one POS terminal, identified by the pos_sn intent extra,
 * filtered by a date range picked in a calendar dialog. onCreate reads the serial and loads page
 * one. Pull-to-refresh, load-more and a new date choice all go through getData, which posts the
 * serial, page and formatted start and end dates, then hands the parsed rows to setRefreshData.
 * The chosen range lives in startCalendar and endCalendar, which stay unset until the dialog
 * returns a choice.
 */
package com.payment.www.activity.pos;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.PosMyListAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PosMainListBean;
import com.payment.www.util.CalendarUtil;
import com.payment.www.view.CalendarDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PosMyDataActivity extends BaseRefreshActivity implements CalendarDialog.OnCalendarSelectedListener {


    private TextView tvTime, tvNum;
    private SmartRefreshLayout refreshLayout;

    private RelativeLayout layoutActivityTitleBar;

    private PosMyListAdapter adapter;
    private List<PosMainListBean> list = new ArrayList<PosMainListBean>();

    private String start, end;
    private String pos_sn;

    /**
     * Current range bounds. They are handed back to the dialog so it opens on the last choice, and
     * they are formatted into every request.
     */
    private Calendar startCalendar, endCalendar;
    private LinearLayout dateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pos_sn = getIntent().getStringExtra("pos_sn");
        setTitle("交易考核");
        initView();
        getData(true);
    }

    private void initView() {
        tvTime = findViewById(R.id.tv_time);
        tvNum = findViewById(R.id.tv_num);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosMyListAdapter(R.layout.item_pos_my_list, list, mContext);
        recyclerview.setAdapter(adapter);
        dateLayout = findViewById(R.id.date_layout);
        dateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.date_layout:
                CalendarDialog.getInstance(startCalendar, endCalendar).setOnCalendarSelectedListener(this).mShow(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    /**
     * When ref is true the request is for a fresh first page, so the page counter is reset here;
     * false keeps mPage for load-more. The same flag is passed on to setRefreshData with the rows.
     */
    private void getData(boolean ref) {
        if (ref) {
            mPage = 1;
        }

        JsonData data = JsonData.newMap();
        data.put("pos_sn", pos_sn);
        data.put("page", mPage);
        data.put("start", CalendarUtil.dateStringFormat(startCalendar));
        data.put("end", CalendarUtil.dateStringFormat(endCalendar));
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The payload is nested. data.total fills the count label, and data.data holds the
                // row array as a JSON string that GsonUtil turns into PosMainListBean objects.
                tvNum.setText(data.optJson("data").optString("total"));
                setRefreshData(ref, adapter, GsonUtil.ToList(
                        data.optJson("data").optString("data"), PosMainListBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/my-pos/trade", data);
    }

    /**
     * Runs when the dialog returns a choice, and does nothing if both bounds are null. When only
     * one bound is given, that date becomes a one-day range: choosing only a start of the 5th sets
     * both start and end to the 5th, and the label shows that date on both sides of the separator.
     */
    @Override
    public void onSelectedCalend(Calendar startCalendar, Calendar endCalendar) {
        if (startCalendar != null || endCalendar != null) {
            if (startCalendar != null && endCalendar != null) {
                this.startCalendar = startCalendar;
                this.endCalendar = endCalendar;
            } else {
                if (startCalendar != null) {
                    this.startCalendar = startCalendar;
                    this.endCalendar = startCalendar;
                }
                if (endCalendar != null) {
                    this.startCalendar = endCalendar;
                    this.endCalendar = endCalendar;
                }
            }
            tvTime.setText(CalendarUtil.dateStringFormat(this.startCalendar) + "至" + CalendarUtil.dateStringFormat(this.endCalendar));
            // The page is reset before reloading so the new range is read from its first page.
            mPage = 1;
            getData(true);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_pos_my_data;
    }

}
