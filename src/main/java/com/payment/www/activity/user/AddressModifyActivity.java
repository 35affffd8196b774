/*
 * Lets the user change the delivery address of one order, identified by the order_id extra. It
 * shows the order's current receiver and address, fetched on create and again after each
 * successful change. Below that is a selectable list of the user's saved addresses, fetched on
 * every resume so addresses added in AddressAddActivity appear. Tapping a row stores its id in
 * address_id. The confirm button sends nothing until a row has been tapped; it then posts the
 * order and address ids and reloads the current address.
 */
package com.payment.www.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.AddressModifyAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressModifyActivity extends BaseActivity {

    private RelativeLayout layoutActivityTitleBar;
    private TextView tvAddress, tvName, tvAdd;
    private RecyclerView recyclerview;
    private TextView btnSure;
    private List<AddressBean> list = new ArrayList<>();
    private AddressModifyAdapter addressModifyAdapter;
    /**
     * The order whose address is shown and changed; 0 when the intent carries no order_id.
     */
    private int order_id;
    private AddressBean addressBean = new AddressBean();
    /**
     * -1 means no row has been chosen yet; onClick checks for it before calling updateAddress.
     */
    private int address_id = -1;//收货地址id

    @Override
    protected int getLayout() {
        return R.layout.activity_address_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order_id = getIntent().getIntExtra("order_id", 0);
        setTitle("修改地址");
        initView();
        getMrData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getListData();
    }

    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAdd = (TextView) findViewById(R.id.tv_add);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        addressModifyAdapter = new AddressModifyAdapter(R.layout.item_address_modify, list, mContext);
        recyclerview.setAdapter(addressModifyAdapter);
        addressModifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter index drives the highlight, and address_id keeps the same row's id
                // for the request; each tap sets both.
                addressModifyAdapter.setIndex(position);
                addressModifyAdapter.notifyDataSetChanged();
                address_id = list.get(position).getId();
            }
        });
        btnSure = (TextView) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_sure:
                if (address_id == -1) {
                    showToast("请选择地址");
                    return;
                }
                updateAddress();
                break;
            case R.id.tv_add:
                // Opens the form in add mode. The new address appears in the list when onResume
                // reloads it.
                startIntent(AddressAddActivity.class);
                break;
        }
    }

    /**
     * Sends order_id and parses the data field as a single AddressBean, not a list. It shows the
     * address on one line, and the receiver name and number, joined by three spaces, on the other.
     * Errors are ignored.
     */
    private void getMrData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String s = data.optString("data");
                addressBean = GsonUtil.ToBean(s, AddressBean.class);
                tvAddress.setText(addressBean.getAddress());
                tvName.setText(addressBean.getReceiver() + "   " + addressBean.getReceiver_number());
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://shop.example/api/v1/shop/order/order_address", jsonData);

    }

    /**
     * Same request as the address list screen: no parameters, and a JSON array of AddressBean
     * under data that replaces the adapter rows.
     */
    private void getListData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String s = data.optString("data");
                addressModifyAdapter.setList(GsonUtil.ToList(s, AddressBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://shop.example/api/v1/center/address/index", jsonData);
    }

    /**
     * Posts order_id and the chosen address_id. On success it shows the server message and calls
     * getMrData so the header shows the new address; the chosen row and address_id stay as they
     * were.
     */
    private void updateAddress() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        jsonData.put("address_id", address_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
                getMrData();//重新获取
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://shop.example/api/v1/shop/order/update_address", jsonData);

    }
}
