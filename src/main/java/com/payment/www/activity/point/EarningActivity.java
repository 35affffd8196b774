/*
 * Shows personal or team profit totals and a paged list of entries, filtered by a date range
 * picked in a calendar dialog. The intent's type sets the title and the is_team flag. Every fetch
 * sends that flag, the current page and the formatted start and end dates. Pull-to-refresh fetches
 * with ref true and load-more with ref false, and both pass the rows to the base class's
 * setRefreshData. Choosing dates resets the page to 1 and fetches again; both calendar fields are
 * null until a range is chosen.
 */
package com.payment.www.activity.point;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.IntegralProfitTypeAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.IntegralProfitBean;
import com.payment.www.util.CalendarUtil;
import com.payment.www.view.CalendarDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益
 */
public class EarningActivity extends BaseRefreshActivity implements CalendarDialog.OnCalendarSelectedListener {

    private LinearLayout timeLayout;
    private TextView timeText;
    private ImageView iconArrow;
    private TextView earningText;
    private TextView earningNum;
    private RecyclerView recycler;
    private IntegralProfitTypeAdapter adapter;
    private List<IntegralProfitBean.ListBean> list = new ArrayList<>();
    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refresh;
    /**
     * 1 means personal and anything else means team; it defaults to 1 when the extra is missing.
     */
    private int type;
    /**
     * Null until the dialog returns a date, and handed back to the dialog each time it opens.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type",1);
        if(type==1){
            setTitle("个人收益");
        }else {
            setTitle("团队收益");
        }
        initView();
        getData(true);
    }

    private void initView() {
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        // The activity itself is the listener, and onClick dispatches on the view id.
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.time_text);
        iconArrow = (ImageView) findViewById(R.id.icon_arrow);
        earningText = (TextView) findViewById(R.id.earning_text);
        earningNum = (TextView) findViewById(R.id.earning_num);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IntegralProfitTypeAdapter(R.layout.item_integral_profit_two,list,mContext);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.time_layout:
                CalendarDialog.getInstance(startCalendar, endCalendar)
                        .setOnCalendarSelectedListener(this)
                        .mShow(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Passes true as ref, the flag setRefreshData receives for a refresh; onLoadMore passes
        // false instead.
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);

    }

    private void getData(boolean ref) {
        JsonData data=JsonData.newMap();
        // Subtracts one from type, so type 1 sends 0 and type 2 sends 1.
        data.put("is_team",type-1);
        data.put("page",mPage);
        data.put("start_time",CalendarUtil.dateStringFormat(startCalendar));
        data.put("end_time",CalendarUtil.dateStringFormat(endCalendar));
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                // The total comes from the outer data object, while the rows come from the nested
                // path data.data.data.
                earningNum.setText(data.optString("sum"));
                setRefreshData(ref,adapter,GsonUtil.ToList(data.optJson("data").optString("data"),IntegralProfitBean.ListBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext,"http://api.test.example/api/v1/bankintegral/bank_integral/data",data);
    }

    @Override
    public void onSelectedCalend(Calendar startDate, Calendar endDate) {
        // If both dates are null, the range, page and list stay as they are. If only one is set,
        // it becomes a one-day range; for example, only a start on the 5th gives the 5th to the
        // 5th. If both are set, they are used as given.
        if (startDate == null && endDate == null) {
            return;
        } else if (startDate != null && endDate != null) {
            this.startCalendar = startDate;
            this.endCalendar = endDate;
        } else {
            if (startDate != null) {
                this.startCalendar = startDate;
                this.endCalendar = startDate;
            }
            if (endDate != null) {
                this.startCalendar = endDate;
                this.endCalendar = endDate;
            }
        }
        timeText.setText(CalendarUtil.dateStringFormat(this.startCalendar)+  "至" + CalendarUtil.dateStringFormat(this.endCalendar));
        // A new range starts again from page 1 so that paging doesn't continue from the old
        // range's position.
        mPage = 1;
        getData(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_earning;
    }
}
