/*
 * Shows a paged list of account transactions for the coin_type given in the launching intent,
 * filtered by category, by one month, by a start-to-end day range or by a time option supplied by
 * the server. Each filter change writes into shared fields (month, start_time, end_time, intdex,
 * type_id, source_id) and then calls getListData(true), which builds one request from all of them.
 * A custom time picker dialog drives most of this: its wheel callback fills the start or end day
 * according to typeTime, and confirming the picker runs onTimeSelect. initView must run before
 * initCustomTimePicker, because the picker's layout callback attaches adapter_time, which initView
 * creates.
 */
package com.payment.www.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.contrarywind.view.WheelView;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.AccountDerailedAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.AccountDitailedBean;
import com.payment.www.bean.AccountTypeBean;
import com.payment.www.view.AccountChoicDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountDetailsActivity extends BaseRefreshActivity {
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout llTime,llYue,ll;
    private TextView tvTime;
    private ImageView ivYue;
    private TextView tvInProfit;
    private TextView tvOutProfit;
    private RecyclerView recyclerview;
    private AccountDerailedAdapter adapter;
    private RecyclerView recyclerviewTime;

    private View view1,view2;
    private TextView tvAll;
    private SmartRefreshLayout refreshLayout;
    private TimePickerView pvCustomTime;
    TextView tvChoicY,tvChoicZ,tvGuanbi;
    TextView tvSure;
    LinearLayout llZ;
    private String end_time;
    private String start_time;
    private String time_id;
    /**
     * Chooses which ledger is listed; it is read from the intent with 1 as the default and sent
     * with every list request.
     */
    private int coin_type;
    private BaseQuickAdapter adapter_time;
    private List<AccountTypeBean> list_type=new ArrayList<>();
    private List<AccountDitailedBean> list=new ArrayList<>();
    RoundTextView rtvStar,rtvEnd;
    private WheelView wv_day;
    /**
     * Set to 1 after a month is confirmed and to 2 in range mode; it starts at 2 and goes out with
     * each request.
     */
    private int source_id=2;
    /**
     * Holds a yyyy-MM-dd string, or stays empty; while it is empty the month parameter is left out
     * of the request.
     */
    private String month="";
    /**
     * Wheel visibility flags in the order year, month, day, hour, minute, second, as the picker's
     * setType expects; only year, month and day are on.
     */
    private boolean[] timeType={true,true, true, false, false, false};
    private boolean[] timeType2={true,true,false, false, false, false};
    /**
     * Says what the picker wheel edits: 0 a month, 1 the start day, 2 the end day.
     */
    private int typeTime=1;
    /**
     * Position of the selected quick time option in the option row, or -1 for none; the row
     * highlights this position and getListData sends that option's id as time_id.
     */
    private int intdex=-1;
    /**
     * Category id from the category dialog; it is null until one is chosen and is reset to ""
     * whenever a time is confirmed.
     */
    private String type_id;
    private TimePickerBuilder timePickerBuilder;
    private List<BaseBean> list_time=new ArrayList<>();
    private String img_yue="";
    @Override
    protected int getLayout() {
        return R.layout.activity_points_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values other than 1, 2 and 3 leave setTitle uncalled.
        coin_type=getIntent().getIntExtra("coin_type",1);
        if (coin_type==1){
            setTitle("账户明细");
        }else if (coin_type==2){
            setTitle("购机款明细");
        }else if (coin_type==3){
            setTitle("积分明细");
        }
        // Views and adapters must exist before the first request's callback touches them, and
        // adapter_time must exist before getTypeList fills it and the picker attaches it.
        initView();
        getListData(true);
        getTypeList();
        initCustomTimePicker();
    }

    private void initView() {
        llTime = findViewById(R.id.ll_time);
        tvTime = findViewById(R.id.tv_time);
        llYue = findViewById(R.id.ll_yue);
        ivYue = findViewById(R.id.iv_yue);
        tvInProfit = findViewById(R.id.tv_in_profit);
        tvOutProfit = findViewById(R.id.tv_out_profit);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new AccountDerailedAdapter(R.layout.item_my_account_detailed,list,mContext);
        recyclerview.setAdapter(adapter);
        llTime.setOnClickListener(this);
        // The right title bar icon opens the category dialog; see the iv_right_bar case in
        // onClick.
        ivRightBar.setOnClickListener(this);
        // Row of quick time options inside the picker dialog; each shows its time text and only
        // the item at position intdex gets main_color, so every change to intdex is followed by
        // notifyDataSetChanged to repaint the row.
        adapter_time=new BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_account_dialog,list_time) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BaseBean baseBean) {
              baseViewHolder.setText(R.id.rtv_choic,baseBean.getTime()
              );
              RoundTextView roundTextView=baseViewHolder.getView(R.id.rtv_choic);
                if (intdex==getItemPosition(baseBean)){
                    roundTextView.setTextColor(getResources().getColor(R.color.main_color));

                }else {
                    roundTextView.setTextColor(getResources().getColor(R.color.color_33));

                }


            }
        };
        view1 = findViewById(R.id.view_1);
        tvAll = findViewById(R.id.tv_all);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        view2 = findViewById(R.id.view_2);
        refreshLayout = findViewById(R.id.refreshLayout);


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
     * Builds one request from all current filters and loads a page; ref true restarts at page 1,
     * false asks for the page in mPage, and the flag is handed to setRefreshData together with the
     * parsed rows.
     */
    private void getListData(boolean ref) {
        if (ref){
            mPage=1;
        }
        JsonData jsonData= JsonData.newMap();
        jsonData.put("coin_type",coin_type);
        jsonData.put("source_id",source_id);
        // Drops the last three characters, so a month held as yyyy-MM-dd is sent as yyyy-MM.
        if (month.length()>0){
            jsonData.put("month",month.substring(0,month.length()-3));

        }
        // time_id goes out only while a quick option is selected, read from list_time at position
        // intdex.
        if (intdex!=-1){

            jsonData.put("time_id",list_time.get(intdex).getId());

        }
        // These three values are sent on every call, including before the user has picked a range
        // or a category.
        jsonData.put("start_time",start_time);
        jsonData.put("end_time",end_time);

        jsonData.put("type_id",type_id);
        jsonData.put("page",mPage);
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData1=data.optJson("data");
                // An empty month_image hides the month image row and shows view1 in place of
                // view2; any other value shows the row and loads the image into ivYue.
                if (jsonData1.optString("month_image").equals("")){
                    llYue.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                }else {
                    llYue.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                }
                // The count comes from account.total, and the rows below come from account.data
                // parsed as AccountDitailedBean.
                tvAll.setText("共"+jsonData1.optJson("account").optString("total")+"笔交易");
                GlideUtils.loadImage(mContext,jsonData1.optString("month_image"),ivYue);
                tvInProfit.setText(jsonData1.optString("in_profit"));
                tvOutProfit.setText(jsonData1.optString("out_profit"));
                setRefreshData(ref,adapter, GsonUtil.ToList(jsonData1.optJson("account").optString("data"),AccountDitailedBean.class));
            }

            // Neither the error callback nor the failure callback changes the screen.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String errMsg, Exception e) {

            }
        }.post(mContext,"https://server.example/api/v1/center/account/index",jsonData);



    }
    /**
     * One request supplies both filter sources: the category list is appended to list_type for the
     * category dialog, and the time list replaces the rows of adapter_time.
     */
    private void getTypeList() {
        JsonData jsonData= JsonData.newMap();
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData1=data.optJson("data");
                // addAll appends, so another call would add the same categories again.
                list_type.addAll(GsonUtil.ToList(jsonData1.optString("category"),AccountTypeBean.class));
                adapter_time.setList(GsonUtil.ToList(jsonData1.optString("time"),BaseBean.class));

            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String errMsg, Exception e) {

            }
        }.post(mContext,"https://server.example/api/v1/center/account/category"
                ,jsonData);

        }

    /**
     * Builds the picker once; its wheels run from startDate up to the current moment and start on
     * the current moment.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();

        timePickerBuilder=new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Confirming a time clears the category filter before reloading.
                type_id="";
                // Month mode: the confirmed date becomes the month filter, and the label shows
                // only its yyyy-MM part.
                if (typeTime==0){
                    pvCustomTime.dismiss();
                    month=getTimePut(date);
                    source_id=1;
                    tvTime.setText("时间："+(month.substring(0,month.length()-3)));
                }else {
                    source_id=2;
                    tvTime.setText("时间："+start_time+"至"+end_time);



                }
                // A selected quick option replaces the label with that option's own time text.
                if (intdex!=-1){
                    tvTime.setText(list_time.get(intdex).getTime());
                }



                // Every confirmation reloads from page 1 with the updated filters.
                getListData(true);

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Turning a wheel drops any quick option selection; the date then goes to
                        // start_time or end_time by typeTime, and in month mode (0) neither is
                        // changed.
                        intdex=-1;
                        adapter_time.notifyDataSetChanged();
                        if (typeTime==1){
                            start_time=getTimePut(date);
                            rtvStar.setText(start_time);
                        }else if (typeTime==2){
                            end_time=getTimePut(date);
                            rtvEnd.setText(end_time);
                        }

                    }
                })

                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setContentTextSize(18)
                .setType(timeType)
                .setLabel("","","","", "", "")
                .isCenterLabel(true)
                .setDividerColor(0xFF24AD9D)
                .setLayoutRes(R.layout.dialog_choic_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {



                        // These dialog views exist only once build() has run this callback, and
                        // all their clicks are routed to onClick.
                        tvChoicY = v.findViewById(R.id.tv_choic_y);
                        tvChoicZ = v.findViewById(R.id.tv_choic_z);
                        tvGuanbi = v.findViewById(R.id.tv_guanbi);
                        recyclerviewTime = v.findViewById(R.id.recyclerview_time);
                        rtvStar = v.findViewById(R.id.rtv_star);
                        rtvEnd = v.findViewById(R.id.rtv_end);
                        llZ = v.findViewById(R.id.ll_z);
                        ll = v.findViewById(R.id.ll);
                        tvSure = v.findViewById(R.id.tv_sure);
                        wv_day = v.findViewById(R.id.day);
                        // The day wheel starts hidden; the tv_choic_z case shows it and the
                        // tv_choic_y case hides it again.
                        wv_day.setVisibility(View.GONE);

                        ll.setOnClickListener(AccountDetailsActivity.this);
                        tvSure.setOnClickListener(AccountDetailsActivity.this);
                        tvGuanbi.setOnClickListener(AccountDetailsActivity.this);
                        tvChoicY.setOnClickListener(AccountDetailsActivity.this);
                        tvChoicZ.setOnClickListener(AccountDetailsActivity.this);
                        rtvStar.setOnClickListener(AccountDetailsActivity.this);
                        rtvEnd.setOnClickListener(AccountDetailsActivity.this);
                        // Both range buttons show today's date until a wheel is moved.
                        rtvStar.setText(getTimePut(new Date()));
                        rtvEnd.setText(getTimePut(new Date()));
                        recyclerviewTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,false));
                        recyclerviewTime.setAdapter(adapter_time);
                        adapter_time.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                                // Tapping an option only records and highlights it; the list is
                                // not reloaded until the picker is confirmed.
                                intdex=i;
                                adapter_time.notifyDataSetChanged();

                            }
                        });
                    }
                });
        // build() runs the customLayout callback, which assigns wv_day, so the next line depends
        // on coming after this call.
        pvCustomTime = timePickerBuilder.build();
        wv_day.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right_bar:
                // The dialog lists list_type; picking an entry stores its id as type_id and
                // reloads from page 1.
                AccountChoicDialog dialog=new AccountChoicDialog();
                dialog.setList_pp(list_type);
                dialog.showChooseDialog(this, layoutActivityTitleBar, new AccountChoicDialog.OnClickListener() {
                    @Override
                    public void onClick(String id) {
                     type_id=id;
                     getListData(true);
                    }
                });
                break;
            case R.id.ll_time:
                // Opening the picker resets month and both range ends to today and selects range
                // mode, but it keeps typeTime and intdex as they were.
                source_id=2;
                month=getTimePut(Calendar.getInstance().getTime());
                start_time=getTimePut(Calendar.getInstance().getTime());
                end_time=getTimePut(Calendar.getInstance().getTime());
                rtvStar.setText(start_time);
                rtvEnd.setText(end_time);

                pvCustomTime.show();
                break;
            case R.id.tv_sure:
                // returnData passes the current wheel date to onTimeSelect, which applies the
                // filters and reloads, and the dialog is then closed.
                pvCustomTime.returnData();

                pvCustomTime.dismiss();
                break;

            // Closing without confirming does not undo wheel changes already written to start_time
            // or end_time, or a cleared intdex; they take effect on the next reload.
            case R.id.tv_guanbi:
                pvCustomTime.dismiss();


                break;
            // Switches to month mode: clears the quick option, sets typeTime to 0 and hides the
            // range row and the day wheel.
            case R.id.tv_choic_y:
                source_id=1;
                intdex=-1;
                adapter_time.notifyDataSetChanged();


                typeTime=0;
                llZ.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);

                tvChoicY.setTextColor(getResources().getColor(R.color.main_color));
                tvChoicZ.setTextColor(getResources().getColor(R.color.color_33));

                break;
            case R.id.tv_choic_z:
                // Switches to range mode editing the start day and moves the wheel back to now;
                // start_time itself changes only when the wheel moves.
                source_id=2;

                typeTime=1;
                llZ.setVisibility(View.VISIBLE);
                wv_day.setVisibility(View.VISIBLE);
                tvChoicY.setTextColor(getResources().getColor(R.color.color_33));
                tvChoicZ.setTextColor(getResources().getColor(R.color.main_color));
                rtvStar.getDelegate().setBackgroundColor(Color.parseColor("#FFD8D8D8"));
                rtvEnd.getDelegate().setBackgroundColor(Color.parseColor("#80D8D8D8"));
                rtvStar.getDelegate().setStrokeColor(Color.parseColor("#FF424242"));
                rtvEnd.getDelegate().setStrokeColor(Color.parseColor("#80424242"));

                pvCustomTime.setDate(Calendar.getInstance());


                break;
            case R.id.rtv_star:
                // Makes the wheel edit the start day: highlights the start button, resets the
                // wheel to now and clears the quick option.
                typeTime=1;
                rtvStar.setTextColor(Color.parseColor("#ff333333"));
                rtvEnd.setTextColor(Color.parseColor("#80333333"));
                rtvStar.getDelegate().setBackgroundColor(Color.parseColor("#80D8D8D8"));
                rtvEnd.getDelegate().setBackgroundColor(Color.parseColor("#80D8D8D8"));
                rtvStar.getDelegate().setStrokeColor(Color.parseColor("#80424242"));
                rtvEnd.getDelegate().setStrokeColor(Color.parseColor("#80424242"));

                pvCustomTime.setDate(Calendar.getInstance());
                intdex=-1;
                adapter_time.notifyDataSetChanged();

                break;
            case R.id.rtv_end:
                // Same as the start case, but the wheel now edits end_time and the end button is
                // highlighted.
                typeTime=2;
                rtvStar.setTextColor(Color.parseColor("#80333333"));
                rtvEnd.setTextColor(Color.parseColor("#ff333333"));

                rtvStar.getDelegate().setBackgroundColor(Color.parseColor("#80D8D8D8"));
                rtvEnd.getDelegate().setBackgroundColor(Color.parseColor("#80D8D8D8"));

                rtvStar.getDelegate().setStrokeColor(Color.parseColor("#80424242"));
                rtvEnd.getDelegate().setStrokeColor(Color.parseColor("#80424242"));

                pvCustomTime.setDate(Calendar.getInstance());
                intdex=-1;
                adapter_time.notifyDataSetChanged();

                break;


        }

    }
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }
    /**
     * Every request value and every range label uses this yyyy-MM-dd form.
     */
    private String getTimePut(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
