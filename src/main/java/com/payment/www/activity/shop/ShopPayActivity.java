/*
 * Checkout screen for a shop order, opened either for one goods item (type 1, with goods id,
 * variant string and quantity) or for a set of cart entries (any other type, with a cart id
 * string). On start it fetches the default delivery address, and only when that request ends, in
 * any outcome, asks the server for a balance: item rows, total, fare, points offset and final
 * price. The quantity buttons and the points toggle each request the balance again. Confirming
 * posts the order with the shown final price and chosen address, then moves on to payment or to
 * the shop main screen.
 */
package com.payment.www.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.adapter.ShopPayAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;
import com.payment.www.bean.ShopCartBean;
import com.payment.www.pay.PayActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopPayActivity extends BaseActivity {
    private TextView tvAddress, tvName, tvPhone, tvTotalPrice, tvFare, tvScore, tvScorePrice, tvFinalPrice;
    private RecyclerView recyclerview;
    private ShopPayAdapter adapter;
    private List<ShopCartBean> list = new ArrayList<>();
    private Button btnSure;
    private AddressBean addressBean;
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout rlAddress;
    /**
     * different is the variant string sent with single-item requests; final_price keeps the last
     * balance's final price and is reused as the order amount in getPayData.
     */
    private String total_price, final_price, score_price, different;
    /**
     * Defaults: single-item mode, quantity 1, and is_score 1, so the first balance call already
     * asks for the points offset.
     */
    private int type = 1, goods_id, num = 1, is_score = 1;
    private String cart_ids;
    private ImageView ivChoic;
    private RoundLinearLayout llChoic;
    private RoundTextView rtvMr;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to type 1, single-item mode, and goods_id likewise falls back
        // to 1.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            goods_id = getIntent().getIntExtra("goods_id", 1);
            different = getIntent().getStringExtra("different");
        } else {
            cart_ids = getIntent().getStringExtra("cart_ids");
        }
        setTitle("结算");
        initView();
        // Starts the request chain: address first, then the balance from inside its callbacks, so
        // the first price summary loads only after the address outcome is known.
        getAddressData();
        // Takes an AddressBean published under the "address" key, as after picking from the
        // address list opened in onClick, and replaces the delivery address that getPayData sends;
        // unlike getAddressData it also shows or hides the default badge.
        mRxManager.on("address", new Consumer<AddressBean>() {
            @Override
            public void accept(AddressBean bean) {
                addressBean = bean;
                tvName.setText(addressBean.getName());
                if (addressBean.getIs_default() == 1) {
                    rtvMr.setVisibility(View.VISIBLE);
                } else {
                    rtvMr.setVisibility(View.INVISIBLE);
                }
                tvAddress.setText(addressBean.getProvince() + "  " + addressBean.getAddress());
                tvPhone.setText(addressBean.getMobile());
            }
        });
    }


    /**
     * Starts checkout for one goods item; type should be 1 so that onCreate reads goods_id and
     * different.
     */
    public static void jumActicity(Context mContext, int type, int goods_id, String different) {
        Intent intent = new Intent(mContext, ShopPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("different", different);
        mContext.startActivity(intent);
    }

    /**
     * Starts checkout for cart entries; ids is passed on as cart_ids, which onCreate reads for any
     * type other than 1.
     */
    public static void jumCartActicity(Context mContext, int type, String ids) {
        Intent intent = new Intent(mContext, ShopPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cart_ids", ids);
        mContext.startActivity(intent);
    }


    private void initView() {
        rtvMr = findViewById(R.id.rtv_mr);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the empty list; rows arrive only when getData succeeds.
        adapter = new ShopPayAdapter(R.layout.item_shop_pay, list, mContext);
        adapter.setType(type);
        recyclerview.setAdapter(adapter);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvFare = findViewById(R.id.tv_fare);
        tvScore = findViewById(R.id.tv_score);
        tvScorePrice = findViewById(R.id.tv_score_price);
        tvFinalPrice = findViewById(R.id.tv_final_price);
        ivChoic = findViewById(R.id.iv_choic);
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        rlAddress = findViewById(R.id.ll_address);
        rlAddress.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_jian:
                        // Quantity never drops below 1: at num 1 a minus tap returns with no
                        // request; at num 3 it becomes 2 and the balance is fetched again. num is
                        // one counter for the screen, not one per row.
                        if (num < 2) {
                            return;
                        }
                        num--;
                        getData();
                        break;
                    case R.id.iv_jia:
                        num++;
                        getData();
                        break;

                }
            }
        });
        llChoic = findViewById(R.id.ll_choic);
        llChoic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_address:
                // Opens the address list with type 1; the picked address comes back through the
                // "address" subscription set up in onCreate.
                startIntent(new Intent(mContext, AddressActivity.class).putExtra("type", 1));
                break;
            case R.id.btn_sure:
                getPayData();
                break;
            case R.id.ll_choic:
                // Flips the points flag: from 1 to 0 it shows the cart icon and asks for a balance
                // without the offset; from 0 to 1 it restores the check icon and the offset.
                if (is_score == 0) {
                    is_score = 1;
                    ivChoic.setImageResource(R.mipmap.mh_gx);
                } else {
                    is_score = 0;
                    ivChoic.setImageResource(R.mipmap.iv_shop_cart);
                }
                getData();
                break;
        }
    }

    /**
     * Posts the current mode, quantity and points flag and refreshes rows and price labels from
     * the response's data object; the error and failure callbacks leave the screen as it was.
     */
    private void getData() {
        JsonData json = JsonData.newMap();
        json.put("type", type);
        json.put("is_score", is_score);
        if (type == 1) {
            json.put("goods_id", goods_id);
            json.put("different", different);
            json.put("num", num);
        } else {
            json.put("cart_ids", cart_ids);
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData optJson = data.optJson("data");
                // Replaces the list field with the rows parsed from the response's list string,
                // then hands them to the adapter.
                list = GsonUtil.ToList(optJson.optString("list"), ShopCartBean.class);
                adapter.setList(list);
                tvTotalPrice.setText("" + optJson.optString("total_price"));
                tvFare.setText("" + optJson.optString("fare"));
                tvScore.setText("可抵积分：" + optJson.optString("score"));
                score_price = optJson.optString("score_price");
                // score_price is stored either way, but the label shows it only while points are
                // applied and shows "0.00" otherwise.
                if (is_score == 1) {
                    tvScorePrice.setText("" + optJson.optString("score_price"));
                } else {
                    tvScorePrice.setText("0.00");
                }
                final_price = optJson.optString("final_price");
                tvFinalPrice.setText("" + final_price);
                // The pay button embeds the final price, so a final_price of "12.50" puts 12.50
                // into its label.
                btnSure.setText("去支付（" + final_price + "元)");
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        }.post(mContext, "http://backend.example/api/v1/shop/order/balance", json);
    }

    /**
     * Refuses with a toast when no address is set. The amount sent is final_price from the last
     * successful balance, so before any balance succeeds it is null.
     */
    private void getPayData() {
        if (addressBean == null) {
            showToast("请暂无收货地址，请添加地址");
            return;
        }
        JsonData json = JsonData.newMap();
        json.put("type", type);
        json.put("address_id", addressBean.getId());
        json.put("is_score", is_score);
        json.put("final_price", final_price);
        if (type == 1) {
            json.put("goods_id", goods_id);
            json.put("different", different);
            json.put("num", num);
        } else {
            json.put("cart_ids", cart_ids);
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData optJson = data.optJson("data");
                // A positive price goes to PayActivity with the price string, the order id and the
                // fixed code 3; zero or less, as when points cover the total, goes to
                // ShopMainActivity with type 1. The screen finishes in both cases.
                if (optJson.optDouble("price") > 0) {
                    PayActivity.startPay(mContext, optJson.optString("price"), optJson.optJson("order").optString("order_id") + "", 3);
                } else {
                    startIntent(new Intent(mContext, ShopMainActivity.class).putExtra("type", 1));
                }
                finish();
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String code, Exception e) {

            }
        }.post(mContext, "http://backend.example/api/v1/shop/order/create_order", json);
    }

    /**
     * Asks for the default address with an empty body; every callback path ends in getData, so the
     * balance loads even when no address comes back.
     */
    private void getAddressData() {
        JsonData json = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                String optString = data.optString("data");
                addressBean = GsonUtil.ToBean(optString, AddressBean.class);
                // A null parse leaves the labels blank and addressBean null, so getPayData refuses
                // until an address is picked.
                if (addressBean != null) {
                    tvName.setText(addressBean.getName());
                    tvAddress.setText(addressBean.getProvince() + "  " + addressBean.getAddress());
                    tvPhone.setText(addressBean.getMobile());
                }
                getData();
            }

            @Override
            public void onBaseError(String code, String msg) {
                getData();
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                getData();
            }
        }.post(mContext, "http://backend.example/api/v1/center/address/default", json);

    }
}
