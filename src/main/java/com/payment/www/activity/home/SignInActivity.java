/*
 * Runs the daily sign-in screen: the user's sign-in status, points and a month grid of sign-in
 * days. onCreate sets up the views, then posts two requests, one for the status and one for the
 * rules text. getData fills the counters and the signed or unsigned style, replaces the shared
 * list with the month's records and rebuilds the grid through setMyDateAdapter. setMyDateAdapter
 * uses the two Calendar helpers with month_index to place blank cells and day numbers. Tapping the
 * sign-in area posts a sign-in and then calls getData again, so the labels and grid reflect the
 * new state.
 */
package com.payment.www.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.SignsData;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.signdate.AdapterDate;
import com.payment.www.view.signdate.AdapterWeek;
import com.payment.www.view.signdate.InnerGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity {

    private ImageView ivBg;
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout ll1;
    private RoundTextView rtvGz;
    private LinearLayout llC;
    private TextView tvNumber;
    private LinearLayout llB;
    private TextView tvReleaseScore;
    private TextView tvScore;
    private TextView tvTime;
    private InnerGridView gvWeek;
    private InnerGridView gvDate;
    private TextView tvPrice;
    private RelativeLayout rlQd;
    private TextView tvQd;
    private RoundTextView rtvQdgz;
    private TextView tvJ;
    AdapterWeek adapterWeek;
    AdapterDate adapterDate;
    /**
     * Filled only when getSignExplainData succeeds; its error callbacks do nothing, so on failure
     * the rules dialog is shown with this empty text.
     */
    String sign_explain = "";
    //用来设置当前月份的变量0代表当前月份1代表下个月-1代表上一个月
    int month_index = 0;
    String date = "";
    /**
     * The same list object is passed to every AdapterDate that setMyDateAdapter builds; getData
     * clears and refills it in place instead of replacing it.
     */
    List<SignsData> list = new ArrayList<>();
    private static Dialog dialog;
    /**
     * Returns true, which consumes the key, only for a first Back press (repeat count 0); every
     * other key, including repeated Back events, returns false and gets default handling.
     */
    private static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("每日签到");
        // initView must run before the two requests, because their callbacks write into views that
        // initView looks up.
        initView();
        getData();
        getSignExplainData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();


    }

    private void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        setImmersionBar(ivBg);
        rtvGz = (RoundTextView) findViewById(R.id.rtv_gz);
        llC = (LinearLayout) findViewById(R.id.ll_c);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        llB = (LinearLayout) findViewById(R.id.ll_b);
        tvReleaseScore = (TextView) findViewById(R.id.tv_release_score);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvTime = (TextView) findViewById(R.id.tv_time);
        gvWeek = (InnerGridView) findViewById(R.id.gv_week);
        gvDate = (InnerGridView) findViewById(R.id.gv_date);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rlQd = (RelativeLayout) findViewById(R.id.rl_qd);
        tvQd = (TextView) findViewById(R.id.tv_qd);


        rtvGz.setOnClickListener(this);
        rlQd.setOnClickListener(this);
        adapterWeek = new AdapterWeek(mContext);
        gvWeek.setAdapter(adapterWeek);

        adapterWeek.notifyDataSetChanged();
        //获取当前年月
        String time = new SimpleDateFormat("yyyy年 MM月", Locale.getDefault()).format(new Date());
        // The label comes from the device clock, formatted with the default locale, and does not
        // read month_index.
        tvTime.setText(time);

        rtvQdgz = (RoundTextView) findViewById(R.id.rtv_qdgz);
        rtvQdgz.setOnClickListener(this);

        tvJ = (TextView) findViewById(R.id.tv_j);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.rtv_qdgz:
                // sign_explain is read at tap time, so a tap before the config request returns
                // shows an empty rules text.
                BaseDialog.showGZDialog(mContext, "签到规则", sign_explain);
                break;
            case R.id.rl_qd:
                // The request is sent even when tvQd already reads as signed; the server decides,
                // and its error message is shown as a toast.
                signStart();
                break;
        }
    }

    /**
     * 用户是否签到领取积分
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData myData = jsonData.optJson("data");
                // The "" + prefix makes sure a String is passed to setText whatever optString
                // returns.
                tvNumber.setText("" + myData.optString("number"));
                tvPrice.setText("" + myData.optString("price"));
                tvReleaseScore.setText("累计释放积分：" + myData.optString("release_score"));
                tvScore.setText("积分账户：" + myData.optString("score"));
                // Only the value 1 counts as signed; any other value takes the unsigned text and
                // grey colours.
                if (myData.optInt("is_sign") == 1) {
                    tvQd.setText("已签到");
                    tvJ.setTextColor(Color.parseColor("#ffff8726"));
                    tvPrice.setTextColor(Color.parseColor("#ffff8726"));
                } else {
                    tvQd.setText("签到");
                    tvJ.setTextColor(Color.parseColor("#ff999999"));
                    tvPrice.setTextColor(Color.parseColor("#ff999999"));
                }


                // The "month" field holds a JSON array string that is parsed into SignsData
                // records, one list for the grid's adapter.
                List<SignsData> mlist = GsonUtil.ToList(myData.optString("month"), SignsData.class);
                list.clear();
                list.addAll(mlist);

                // The grid is rebuilt only after the list has been refilled, so the new adapter
                // sees this response's records.
                setMyDateAdapter();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/sign/index", jsonData);
    }

    /**
     * 签到
     */
    private void signStart() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast("签到成功");
                // Fetches the status again so the label, colours, counters and grid show the new
                // sign-in.
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/center/sign/start", jsonData);
    }

    /**
     * 获取签到规则
     */
    private void getSignExplainData() {
        JsonData jsonData = JsonData.newMap();
        // The "name" value selects which config entry the shared config endpoint returns;
        // AgreementActivity uses the same endpoint with other names.
        jsonData.put("name", "sign_explain");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                sign_explain = jsonData.optString("data");
            }

            // Both failure paths do nothing and show no toast, leaving sign_explain at its last
            // value.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/index/config", jsonData);
    }

    /**
     * Builds the grid cells as a run of 0 placeholders followed by 1..N. For example, a month
     * whose 1st falls on a Wednesday gives DAY_OF_WEEK 4, so 3 zeros and SumDateInt = 3; a 30-day
     * month then gives 33 cells. A month starting on Sunday (1) gets no placeholders.
     */
    public void setMyDateAdapter() {

        List<Integer> DateList = new ArrayList<>();
        //月初之前的空白格数
        int SumDateInt = 0;
        for (int i = 0; i < getFirstDayOfLastMonth(month_index) - 1; i++) {
            SumDateInt++;
            DateList.add(0);
        }
        for (int i = 0; i < getLastMonthLastDay(month_index); i++) {
            DateList.add(i + 1);
        }

        // A new adapter is created on every call instead of refreshing the old one, so each
        // getData response replaces the whole grid.
        adapterDate = new AdapterDate(mContext, list, DateList, SumDateInt);
        gvDate.setAdapter(adapterDate);
        adapterDate.notifyDataSetChanged();
    }

    /**
     * 获取指定月份的第一天是星期几
     *
     * @param month 指定月份标识符
     * @return 返回星期几的数字类型，1代表星期天，2代表星期一，以此类推
     */
    public int getFirstDayOfLastMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        //将日设为1
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //返回第一天是星期几
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取指定月份的最后一天
     *
     * @param month 指定月份标识符
     * @return 返回当前月份的天数
     */
    public int getLastMonthLastDay(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //将日期设置成当月1号，再在本月内向前滚动一天（月份不变），就是指定月份的最后一天
        calendar.roll(Calendar.DATE, -1);
        //返回这个月有几天
        return calendar.get(Calendar.DATE);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_sign_in;
    }
}
