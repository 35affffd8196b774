/*
 * Shows the prizes won in one blind-box order, named by the order_id extra, and lets the user sell
 * them back one at a time or all at once, change the delivery address, or open the box page again.
 * getData fills the order number, price, address block, prize list and draw-count label, and also
 * records box_id and the whole-order buyback price. Every successful buyback or address change
 * calls it again. The buyback explanation text is fetched separately at start and shown in each
 * buyback dialog. The text of btnHg doubles as state: once it reads 再次开盒 (open again), the button
 * opens MhDetailsActivity and address changes are refused.
 */
package com.payment.www.activity.blindbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.adapter.MhOrderPrizeAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;
import com.payment.www.bean.MhOrderPrizeBean;
import com.payment.www.view.BaseDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MhOrderPrizeActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private List<MhOrderPrizeBean> list = new ArrayList<>();
    private MhOrderPrizeAdapter adapter;
    /**
     * Order shown on this screen, taken from the order_id extra; it is 0 if the extra is missing.
     */
    private int order_id;
    private TextView tvOrderNo, tvPrice, tvNum;
    private TextView btnHg;
    private String address = "";
    /**
     * Whole-order buyback price from order_back_price; it stays empty until getData succeeds, and
     * the btn_hg handler checks for that.
     */
    private String price = "";
    private TextView tvName, tvAddress, tvPhone;
    private LinearLayout llAddress;
    /**
     * Explanation shown in buyback dialogs; it stays empty until the config request returns, and
     * for good if that request fails.
     */
    private String back_buy_explain = "";
    /**
     * Box of this order, passed to MhDetailsActivity when the button offers to open it again.
     */
    private int box_id = 0;
    private int is_deliver = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_mh_order_prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("查看奖品");
        order_id = getIntent().getIntExtra("order_id", 0);
        initView();
        // The order data and the explanation are requested together, with no order between their
        // responses.
        getData();
        getSignExplainData();

        // Unlike the order list, this handler has no guard: every address event updates this
        // screen's order.
        mRxManager.on("address", new Consumer<AddressBean>() {
            @Override
            public void accept(AddressBean addressBean) throws Exception {
                //重新选择地址后回调数据
                updateAddress(addressBean.getId());
            }
        });

    }

    private void initView() {
        tvAddress = findViewById(R.id.tv_address);
        tvOrderNo = findViewById(R.id.tv_order_no);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MhOrderPrizeAdapter(R.layout.item_order_prize, list, mContext);
        recyclerview.setAdapter(adapter);

        tvNum = findViewById(R.id.tv_num);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //单个回购
                BaseDialog.showBoxHgDialog(mContext, list.get(position).getBack_price(), back_buy_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 2 buys back only the tapped prize, so its id and its own back price
                        // are sent.
                        setPrizeBuy(2, list.get(position).getId(), list.get(position).getBack_price());
                        BaseDialog.dismiss();
                    }
                });
            }
        });

        tvPrice = findViewById(R.id.tv_price);
        btnHg = findViewById(R.id.btn_hg);
        btnHg.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        llAddress = findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_hg:
                // The branch depends on the button text: 再次开盒 opens the box page; with no buyback
                // price loaded yet, the data is fetched again instead of showing a dialog;
                // otherwise the whole order is offered for buyback.
                if (btnHg.getText().toString().equals("再次开盒")) {
                    startActivity(new Intent(mContext, MhDetailsActivity.class).putExtra("boxId", box_id));
                } else if (price.length() == 0) {
                    getData();
                } else {
                    BaseDialog.showBoxHgDialog(mContext, price, back_buy_explain, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type 1 buys back the whole order at order_back_price, and no prize
                            // id is sent.
                            setPrizeBuy(1, 0, price);
                            BaseDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_address: //重置地址
                // Same text check as the button: once the order shows 再次开盒, its address can no
                // longer be changed.
                if (btnHg.getText().toString().equals("再次开盒")) {
                    showToast("该订单已回购");
                } else {
                    startIntent(new Intent(mContext, AddressActivity.class).putExtra("type", 1));
                }
                break;
        }
    }

    /**
     * Loads the order's prize data. A nonzero is_deliver or a prize_status of 2 switches the
     * button to 再次开盒, and is_deliver also puts the adapter in type 2. Nothing here sets the button
     * text back to anything else. Errors are shown as toasts and leave the screen as it was.
     */
    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                is_deliver = data.optInt("is_deliver");
                if (is_deliver != 0) {
                    adapter.setType(2);
                    btnHg.setText("再次开盒");
                }
                if (data.optInt("prize_status") == 2) { //已回购
                    btnHg.setText("再次开盒");
                }
                tvOrderNo.setText("订单编号：" + data.optString("order_no"));
                adapter.setList(GsonUtil.ToList(data.optString("prize"), MhOrderPrizeBean.class));
                tvPrice.setText(data.optString("price"));
                box_id = data.optInt("box_id");
                address = data.optString("address");
                price = data.optString("order_back_price");
                // An empty address shows a prompt in the name field; otherwise receiver, phone and
                // address fill the block.
                if (data.optString("address").length() == 0) {
                    tvName.setText("请选择收货地址");
                } else {
                    tvName.setText(data.optString("receiver"));
                    tvPhone.setText(data.optString("receiver_number"));
                    tvAddress.setText(data.optString("address"));
                }

                // The label comes from the prize count: 3 prizes give 3连开, while 1 or 0 give 单开.
                if (adapter.getData().size() > 1) {
                    tvNum.setText(adapter.getData().size() + "连开");
                } else {
                    tvNum.setText("单开");
                }
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/prize/index", jsonData);

    }

    /**
     * Sends a buyback request; type 1 covers the whole order, and any other type also carries
     * prize_id. On success the response body is not used: a fixed success toast is shown and
     * getData refreshes the prices, the list and the button state.
     */
    private void setPrizeBuy(int type, int prize_id, String price) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("type", type);
        if (type != 1) { //单个回购 需要传这个参数
            jsonData.put("prize_id", prize_id);
        }
        jsonData.put("order_id", order_id);
        jsonData.put("price", price);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                jsonData.optJson("data");
                showToast("回购成功");
                getData();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/prize/buy", jsonData);
    }

    /**
     * Attaches the chosen address to this screen's order and reloads, so the address block shows
     * it; the toast uses the msg field.
     */
    private void updateAddress(int address_id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        jsonData.put("address_id", address_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                getData();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/order/update_address", jsonData);

    }

    /**
     * Fetches the config entry named back_buy_explain; failures are ignored.
     */
    private void getSignExplainData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("name", "back_buy_explain");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                back_buy_explain = jsonData.optString("data");
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }

            @Override
            public void onBaseError(String code, String msg) {
            }
        }.post(mContext, "https://api.test.example/api/v1/index/config", jsonData);
    }
}
