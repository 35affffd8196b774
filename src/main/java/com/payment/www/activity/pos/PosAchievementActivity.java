/*
 * Shows trade, points or activation figures, chosen by the title_type intent extra, with a total
 * amount, an optional extra figure and a paged list of entries. Four filters shape each request:
 * direct versus team, day versus month, a brand from a chooser dialog, and a date range from a
 * calendar dialog. Each filter change stores its value in a field and calls getData(true), which
 * restarts at page 1 and posts every field together, so the server always receives the full
 * current filter set. Brand options are fetched once at creation and held for the chooser.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.haibin.calendarview.Calendar;
import com.payment.www.R;
import com.payment.www.adapter.PosMyListAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.bean.PosMainListBean;
import com.payment.www.util.CalendarUtil;
import com.payment.www.view.CalendarDialog;
import com.payment.www.view.PosPinPaiChoicDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PosAchievementActivity extends BaseRefreshActivity implements CalendarDialog.OnCalendarSelectedListener {
    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refreshLayout;
    private RoundTextView rtvZ;
    private RoundTextView rtvT;
    private RoundTextView tvR;
    private RoundTextView tvY;
    private TextView tvAmount;
    private TextView tvTime;
    private TextView tvPinpai;
    private LinearLayout llBi;
    private TextView tvNum;
    /**
     * Read once from the intent; it selects the labels and is also sent with each request.
     */
    private int title_type = 0;//0业绩详情列表 1积分详情列表 2激活详情列表
    private int type = 0;//0日 1月
    private int is_team = 0;//1团队   0直营

    private PosMyListAdapter adapter;
    private List<PosMainListBean> list = new ArrayList<>();
    /**
     * Both are null until a range is picked; after that, onSelectedCalend always sets them
     * together or leaves both unchanged.
     */
    private Calendar startCalendar, endCalendar;

    private ArrayList<PosChoicDialogBean> list_pp= new ArrayList<>();
    /**
     * Starts as an empty string rather than null until a brand is chosen.
     */
    private String brand="";

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_achievement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, the trade view.
        title_type = intent.getIntExtra("title_type", 0);
        setTitle("业绩详情");
        initView();
        if (title_type == 0) {
            setTitle("交易数据");
            rtvZ.setText("直营交易");
            rtvT.setText("团队交易");
        } else if (title_type == 1) {
            setTitle("积分数据");
            rtvZ.setText("直营积分");
            rtvT.setText("团队积分");
        } else {
            setTitle("激活数据");
            rtvZ.setText("直营激活量");
            rtvT.setText("团队激活量");
        }
        getBrand();
        getData(true);
    }

    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        rtvZ = findViewById(R.id.rtv_z);
        rtvT = findViewById(R.id.rtv_t);
        tvR = findViewById(R.id.tv_r);
        tvY = findViewById(R.id.tv_y);
        tvAmount = findViewById(R.id.tv_amount);
        tvTime = findViewById(R.id.tv_time);
        tvPinpai = findViewById(R.id.tv_pinpai);
        tvNum = findViewById(R.id.tv_num);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosMyListAdapter(R.layout.item_pos_my_list_ach, list, mContext);
        recyclerview.setAdapter(adapter);
        // Every clickable filter view reports to this activity's onClick, which switches on the
        // view id.
        rtvZ.setOnClickListener(this);
        rtvT.setOnClickListener(this);
        tvR.setOnClickListener(this);
        tvY.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvPinpai.setOnClickListener(this);
        llBi = findViewById(R.id.ll_bi);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rtv_z:
                // Switching between direct and team repaints both tabs so only the active one
                // carries the highlight colour, then reloads from page 1.
                is_team = 0;
                rtvZ.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                rtvT.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                getData(true);
                break;
            case R.id.rtv_t:
                is_team = 1;
                rtvZ.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                rtvT.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                getData(true);
                break;
            case R.id.tv_r:
                // Day and month swap both background and text colour, so the active tab is white
                // text on the highlight colour.
                type = 0;
                tvR.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                tvR.setTextColor(getResources().getColor(R.color.white));
                tvY.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                tvY.setTextColor(getResources().getColor(R.color.color_33));
                getData(true);
                break;
            case R.id.tv_y:
                type = 1;
                tvR.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                tvR.setTextColor(getResources().getColor(R.color.color_33));
                tvY.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                tvY.setTextColor(getResources().getColor(R.color.white));
                getData(true);
                break;
            case R.id.tv_time:
                // The dialog opens on the current range, which is null before the first pick, and
                // reports back through onSelectedCalend.
                CalendarDialog.getInstance(startCalendar, endCalendar)
                        .setOnCalendarSelectedListener(this)
                        .mShow(getSupportFragmentManager());
                break;
            case R.id.tv_pinpai:
                // Opens whether or not getBrand has answered yet, showing whatever list_pp holds
                // at that moment.
                final PosPinPaiChoicDialog posPinPaiChoicDialog = new PosPinPaiChoicDialog();
                posPinPaiChoicDialog.setList_pp(list_pp);
                posPinPaiChoicDialog.showChooseDialog(PosAchievementActivity.this, new PosPinPaiChoicDialog.OnClickListener() {
                    @Override
                    public void onClick(String brands) {
                        // Only the request changes; tvPinpai's text is not updated with the chosen
                        // brand.
                        brand=brands;
                        getData(true);
                    }
                });

                break;

        }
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

    private void getData(final boolean ref) {
        // A refresh restarts at page 1, while load-more sends mPage unchanged from this method.
        if (ref) {
            mPage = 1;
        }
        JsonData postData = JsonData.newMap();
        postData.put("page", mPage);//分页码
        postData.put("title_type", title_type);//0业绩详情列表 1积分详情列表 2激活详情列表
        postData.put("is_team", is_team);//1团队   0直营
        postData.put("type", type);//0日 1月
        postData.put("brand",brand);//品牌
        postData.put("start", CalendarUtil.dateStringFormat(startCalendar));
        postData.put("end", CalendarUtil.dateStringFormat(endCalendar));
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                tvAmount.setText(data.optString("amount"));
                // bi is shown only when non-empty, with its first and last characters dropped, so
                // "(8)" displays as 8. INVISIBLE rather than GONE keeps the row's space in the
                // layout.
                String str = data.optString("bi");
                if (!TextUtils.isEmpty(str)) {
                    llBi.setVisibility(View.VISIBLE);
                    tvNum.setText(str.substring(1, str.length() - 1));
                } else {
                    llBi.setVisibility(View.INVISIBLE);
                }
                // List entries come from response.data.data; ref decides whether setRefreshData
                // replaces or appends them.
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optString("data"), PosMainListBean.class));
            }

            @Override
            public void onBaseError(String message, String code) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }

        };
        network.post(mContext, "https://api.example/api/v1/pos/my-pos/achievement-detail", postData);
    }

    /**
     * 获取品牌
     */
    private void getBrand() {
        JsonData postData = JsonData.newMap();
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // A fresh list is built each time, so a repeated response never duplicates brand
                // entries.
                list_pp = new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(response.optString("data"), PosChoicDialogBean.class));
            }

            @Override
            public void onBaseError(String message, String code) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }

        };
        network.post(mContext, "https://api.example/api/v1/pos/index/brand", postData);
    }

    @Override
    public void onSelectedCalend(Calendar startCalendar, Calendar endCalendar) {
        // A selection with neither end is ignored, and the previous range stays in force.
        if (startCalendar == null && endCalendar == null) return;
        if (startCalendar != null && endCalendar !=null) {
            this.startCalendar = startCalendar;
            this.endCalendar = endCalendar;
        } else {
            // With only one end chosen, the range collapses to that single day: picking only a
            // start day D gives D to D.
            if (startCalendar != null) {
                this.startCalendar = startCalendar;
                this.endCalendar = startCalendar;
            }
            if (endCalendar != null) {
                this.startCalendar = endCalendar;
                this.endCalendar = endCalendar;
            }
        }
        // The label joins both formatted ends with 至, then the list reloads from page 1 under the
        // new range.
        tvTime.setText(CalendarUtil.dateStringFormat(this.startCalendar) + "至" + CalendarUtil.dateStringFormat(this.endCalendar));
        mPage = 1;
        getData(true);
    }
}
