/*
 * Shows the logistics of one order. It reads order_id and type from the launching intent, both
 * defaulting to 0, and posts them to the logistics endpoint. From the reply it fills the entry
 * list, the order-number view and the delivery address.
 */
package com.payment.www.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.LogisticsAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private LogisticsAdapter adapter;
    private List<LogisticsBean> list = new ArrayList<>();
    private int order_id;
    private int type;
    private TextView tvOrderNo;
    private TextView tvAddress;

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        order_id = getIntent().getIntExtra("order_id",0);
        type = getIntent().getIntExtra("type",0);

        setTitle("查看物流");
        initView();
        // Runs after initView because the callbacks write to the adapter and text views it looks
        // up.
        getData();

    }


    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LogisticsAdapter(R.layout.item_logistics, list,mContext);
        recyclerview.setAdapter(adapter);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvAddress = findViewById(R.id.tv_address);
    }

    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id",order_id);
        jsonData.put("type_id",type);
        new BaseNetwork(){

            @Override
            public void onBaseOK(JsonData data) {
                // The response is read as follows: data.logistics.data holds the entries as a JSON
                // string parsed into LogisticsBean rows, data.logistics.nu goes to the
                // order-number view, and address, receiver and receiver_number sit directly under
                // data.
                JsonData jsonData1 = data.optJson("data");
                adapter.setList(GsonUtil.ToList(jsonData1.optJson("logistics").optString("data"),LogisticsBean.class));
                tvOrderNo.setText(jsonData1.optJson("logistics").optString("nu"));
                // Address and receiver are separated by a space, while the receiver's name and
                // number are joined with no separator.
                tvAddress.setText(jsonData1.optString("address")+" "+jsonData1.optString("receiver")+jsonData1.optString("receiver_number"));

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);

            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                // onBaseFail closes the screen, while onBaseError only shows the message and
                // leaves it open.
                finish();

            }
        }.post(mContext, "http://api.example/api/v1/shop/order/logistics", jsonData);
    }
}
