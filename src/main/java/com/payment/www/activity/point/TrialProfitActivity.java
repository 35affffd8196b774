/*
 * Estimates earnings for one bank from a number of points the user types in. The bank id comes
 * from the launching Intent and is read in onCreate before initView. Each tap on the trial button
 * calls getData, which posts the id and the entered amount to the calculation endpoint. On success
 * the result list replaces the adapter's rows, and on failure or an error response the message is
 * shown as a toast.
 */
package com.payment.www.activity.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BankGusuanAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试算收益的页面
 */

public class TrialProfitActivity extends BaseActivity {

    private EditText etCount;
    private Button btTrial;
    private LinearLayout llNodata;
    private RecyclerView listView;
    private List<BankListBean>list=new ArrayList<>();
    private BankGusuanAdapter adapter;
    /**
     * This falls back to 0 when the launching Intent has no "id" extra.
     */
    private int bankId;
    @Override
    protected int getLayout() {
        return R.layout.activity_trial_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("估算收益");
        bankId = getIntent().getIntExtra("id", 0);
        initView();
    }

    private void initView() {
        etCount = (EditText) findViewById(R.id.et_count);
        btTrial = (Button) findViewById(R.id.bt_trial);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the empty list, so no rows show before the first successful
        // trial.
        adapter = new BankGusuanAdapter(R.layout.trial_item, list,mContext);
        listView.setAdapter(adapter);
        btTrial.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Every tap sends a new request using whatever amount is in the box at that
                // moment.
                getData();
            }
        });
    }

    private void getData()
    {
        JsonData params=JsonData.newMap();
        params.put("id",Integer.valueOf(bankId));
        // The amount is sent as the trimmed text, not parsed into a number here, so "  500 " goes
        // out as "500".
        params.put("integral",etCount.getText().toString().trim());
        new BaseNetwork()
        {
            @Override
            public void onBaseOK(JsonData jsonData)
            {
                JsonData data = jsonData.optJson("data");
                // The data field is parsed as an array of bank items and passed to setList, so
                // each new result set is shown in place of the earlier rows.
                adapter.setList(GsonUtil.ToList(jsonData.optString("data"),BankListBean.class));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            showToast(msg);
            }

            @Override
            public void onBaseError(String data, String msg) {
                showToast(msg);
            }
        }.post(mContext,"https://api.test.example/api/v1/bankintegral/bank_integral/calIntegral",params);
    }
}
