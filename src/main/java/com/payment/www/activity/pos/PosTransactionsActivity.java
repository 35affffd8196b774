/*
 * Lists POS transaction records page by page, filtered by date range, search keyword and brand,
 * and shows the total count and summed amount returned by the server. Every filter change (search
 * key, brand pick, date pick) and pull-to-refresh calls getData(true), which restarts at page 1,
 * while load-more calls getData(false). The brand list is fetched once in onCreate and handed to
 * the brand dialog on each tap. startCalendar and endCalendar start null and are set only by the
 * date dialog callback.
 */
package com.payment.www.activity.pos;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.PosTranAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.bean.PosTransactionsBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.CalendarUtil;
import com.payment.www.view.CalendarDialog;
import com.payment.www.view.PosPinPaiChoicDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PosTransactionsActivity extends BaseRefreshActivity implements CalendarDialog.OnCalendarSelectedListener {
    private RelativeLayout layoutActivityTitleBar;
    private PosTranAdapter adapter;
    private List<PosTransactionsBean> list = new ArrayList<>();
    private TextView tvTime, tvNum, tvPinpai;
    private SmartRefreshLayout refreshLayout;
    private String start, end;
    /**
     * Brand filter sent as product_type; it stays empty until a brand is picked in the dialog.
     */
    private String brand = "";
    private EditText edSearch;
    /**
     * Null until getBrand succeeds, so a brand tap before then hands null to the dialog.
     */
    private ArrayList<PosChoicDialogBean> list_pp;
    private TextView tvAmount;
    private LinearLayout dateLayout;
    /**
     * Selected date range, null until the first pick, formatted into start_time and end_time for
     * each request.
     */
    private Calendar startCalendar, endCalendar;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_jiaoyi_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易记录");
        initView();
        getBrand();
        getData(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvTime = findViewById(R.id.tv_time);
        tvNum = findViewById(R.id.tv_num);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosTranAdapter(R.layout.item_tran, list, mContext);
        recyclerview.setAdapter(adapter);
        tvTime.setOnClickListener(this);
        edSearch = findViewById(R.id.ed_search);
        tvPinpai = findViewById(R.id.tv_pinpai);
        tvPinpai.setOnClickListener(this);
        tvAmount = findViewById(R.id.tv_amount);
        // The search key reloads from page 1 and hides the keyboard; returning false leaves the
        // editor's default handling in place.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_pinpai:
                PosPinPaiChoicDialog dialog = new PosPinPaiChoicDialog();
                dialog.setList_pp(list_pp);
                dialog.showChooseDialog(this, new PosPinPaiChoicDialog.OnClickListener() {
                    @Override
                    public void onClick(String id) {
                        // The picked id becomes the brand filter and the list reloads from page 1.
                        brand = id;
                        getData(true);
                    }
                });
                break;
            case R.id.tv_time:
                // The dialog opens with the current range so the previous selection can be shown.
                CalendarDialog.getInstance(startCalendar, endCalendar)
                        .setOnCalendarSelectedListener(this).mShow(getSupportFragmentManager());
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
     * 交易数据
     */
    private void getData(boolean refresh) {
        // A refresh resets to page 1; load-more sends mPage as it stands, since this class does
        // not change it.
        if (refresh) {
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        jsonData.put("page_size", 10);
        jsonData.put("start_time", CalendarUtil.dateStringFormat(startCalendar));
        jsonData.put("end_time", CalendarUtil.dateStringFormat(endCalendar));
        jsonData.put("keywords", edSearch.getText().toString());
        jsonData.put("product_type", brand);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData optJson = jsonData.optJson("data");
                // The count comes from data.list.total and the amount from data.amount; the page
                // rows in data.list.data go to setRefreshData along with the refresh flag.
                tvNum.setText("" + optJson.optJson("list").optString("total"));
                tvAmount.setText("统计金额：" + optJson.optString("amount") + "元");
                setRefreshData(refresh, adapter, GsonUtil.ToList(optJson.optJson("list").optString("data"),
                        PosTransactionsBean.class));

            }

            @Override
            public void onBaseError(String erroCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/pos/pos/trade", jsonData);
    }

    @Override
    public void onSelectedCalend(Calendar startCalendar, Calendar endCalendar) {
        // A one-sided pick becomes a one-day range: only a start on the 5th sets both ends to the
        // 5th, and only an end does the same with that date; both null changes nothing.
        if (startCalendar == null && endCalendar == null) return;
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
        // The label reads start, the separator 至, then end, and the list reloads from page 1 for
        // the new range.
        tvTime.setText(CalendarUtil.dateStringFormat(this.startCalendar) + "至" + CalendarUtil.dateStringFormat(this.endCalendar));
        getData(true);
    }

    /**
     * 获取品牌
     */
    private void getBrand() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Each success builds a fresh brand list; errors leave the previous one.
                list_pp = new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(jsonData.optString("data"), PosChoicDialogBean.class));
            }

            @Override
            public void onBaseError(String erroCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/pos/index/brand", jsonData);
    }


}
