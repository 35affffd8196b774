/*
 * Checkout screen for a POS-shop order: it shows the items, lets the user choose home delivery
 * (apply_type 1) or in-store pickup (apply_type 2), keeps the shown total in step with quantity
 * and shipping choice, then creates the order and opens the payment screen. onCreate reads the
 * launch mode: mode 0 takes one item from the intent and fetches the freight fee, while any other
 * mode loads cart settlement data from the server. Both paths then load the pickup and default
 * delivery addresses, and address picks from other screens arrive on the "address" event.
 * TotalPrice, price, num and freight are shared state read by the quantity buttons, the delivery
 * toggle and the order request.
 */
package com.payment.www.activity.pos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.activity.user.AddressAddActivity;
import com.payment.www.activity.user.TihuoAddressActivity;
import com.payment.www.adapter.ShopPayAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.AddressBean;
import com.payment.www.bean.ShopCartBean;
import com.payment.www.pay.PayActivity;
import com.payment.www.util.Arith;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单
 * type  0立即购买 1购物车，
 */

public class PosShopPayActivity extends BaseActivity {
    private RelativeLayout layoutActivityTitleBar;
    private LinearLayout rlAddress;
    private RoundTextView rtvMr;
    private TextView tvAddress, tvName, tvPhone;
    private RecyclerView recyclerview;
    private ShopPayAdapter adapter;
    /**
     * Pickup address; it starts as an empty bean rather than null, so setAddress treats it as
     * present until getCarryAddress replaces it.
     */
    private AddressBean addressBean_th = new AddressBean();
    /**
     * Delivery address; it stays null until getAddressData or an "address" event fills it, and
     * getPayData refuses delivery orders while it is null.
     */
    private AddressBean addressBean_sh;
    private List<ShopCartBean> list = new ArrayList<>();
    private ImageView ivZt, ivKd;
    private EditText edBz;
    private TextView tvNum, tvFreight;
    private TextView tvTotalPrice;
    private Button btnSure;
    private int type = 0;//0 立即购买
    private int apply_type = 2;//提货方式  立即使用(1=快递到家 2=到店自提)
    private String cart_ids;//购物车id 中间以逗号隔开 购物车必须传
    private double freight;//快递运费金额
    /**
     * TotalPrice is the goods subtotal without freight, and freight is added only when totals are
     * shown in delivery mode; price is the unit price of the single item and is set only in mode
     * 0.
     */
    private double TotalPrice, price;
    /**
     * Only the plus and minus buttons change this after start, and in mode 0 it is sent as the
     * order quantity.
     */
    private int num = 1;//商品数量
    private int goods_id;//   商品id
    private ShopCartBean shopCartBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_shop_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be read before initView, which passes it to the adapter; 0 is buy-now with
        // one item and any other value is treated as cart checkout.
        type = getIntent().getIntExtra("type", 0);
        setTitle("结算");
        initView();
        if (type == 0) {
            goods_id = getIntent().getIntExtra("goods_id", 1);
            shopCartBean = (ShopCartBean) getIntent().getSerializableExtra("bean");
            // The intent's item is shown as a one-row list, and its price string becomes both
            // subtotal and unit price, e.g. "25.5" sets TotalPrice and price to 25.5.
            list.add(shopCartBean);
            adapter.setList(list);
            TotalPrice = Double.valueOf(shopCartBean.getPrice());
            price = Double.valueOf(shopCartBean.getPrice());
            tvTotalPrice.setText(Arith.fromat2(TotalPrice) + "");
            btnSure.setText("去支付（" + Arith.fromat2(TotalPrice) + "元)");
            // Freight is fetched separately only in this mode; in cart mode it arrives with the
            // settlement response.
            getFreight();
        } else {
            cart_ids = getIntent().getStringExtra("cart_ids");
            geTsettlement();
        }
        // The two address requests run independently and each fills its own field, so their reply
        // order does not matter.
        getCarryAddress();
        getAddressData();
        // An address chosen on another screen is stored as delivery or pickup address depending on
        // the mode active when the event arrives, then displayed.
        mRxManager.on("address", new Consumer<AddressBean>() {
            @Override
            public void accept(AddressBean bean) throws Exception {
                if (apply_type == 1) {
                    addressBean_sh = bean;
                    setAddress(addressBean_sh);
                } else {
                    addressBean_th = bean;
                    setAddress(addressBean_th);
                }
            }
        });
    }

    /**
     * A null address clears the labels and opens the add-address screen, so switching to delivery
     * with no default address sends the user straight there.
     */
    public void setAddress(AddressBean addressBean) {
        if (addressBean == null) {
            tvName.setText("点击添加收获地址");
            tvAddress.setText("");
            tvPhone.setText("");
            startIntent(AddressAddActivity.class);
        } else {
            tvName.setText(addressBean.getName());
            tvAddress.setText(addressBean.getProvince() + addressBean.getAddress());
            tvPhone.setText(addressBean.getMobile());
        }
    }

    /**
     * Buy-now entry point; the bean passed here is read back in onCreate as the single list row.
     */
    public static void jumActicity(Context context, int type, int goods_id, ShopCartBean bean) {
        Intent intent = new Intent(context, PosShopPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Cart entry point; cart_ids is a comma-separated id list later sent to the settlement and
     * order requests.
     */
    public static void jumCartActicity(Context context, int type, String cart_ids) {
        Intent intent = new Intent(context, PosShopPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cart_ids", cart_ids);
        context.startActivity(intent);
    }

    /**
     * 添加监听
     */
    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        rlAddress = findViewById(R.id.ll_address);
        rtvMr = findViewById(R.id.rtv_mr);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over the list field; geTsettlement later swaps that field and hands
        // the new list to the adapter, so list.get(position) in the click handler reads the rows
        // on screen.
        adapter = new ShopPayAdapter(R.layout.item_shop_pay, list, mContext);
        adapter.setPosType(type);
        recyclerview.setAdapter(adapter);
        ivZt = findViewById(R.id.iv_zt);
        ivKd = findViewById(R.id.iv_kd);
        edBz = findViewById(R.id.ed_bz);
        tvNum = findViewById(R.id.tv_num);
        edBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows typed length against 100, e.g. 12 characters show "12/100".
                tvNum.setText(s.length() + "/100");
            }
        });
        tvTotalPrice = findViewById(R.id.tv_total_price);
        btnSure = findViewById(R.id.btn_sure);
        tvFreight = findViewById(R.id.tv_freight);
        rlAddress.setOnClickListener(this);
        ivZt.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivKd.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Plus and minus move the row quantity and the subtotal by one unit price; in
                // delivery mode the labels add freight. Example: price 20, freight 5, delivery,
                // quantity 1 to 2 makes TotalPrice 40 and the label 45.
                switch (view.getId()) {
                    case R.id.iv_jia:
                        num = num + 1;
                        TotalPrice = TotalPrice + price;
                        if (apply_type == 1) {
                            tvTotalPrice.setText(Arith.fromat2(Arith.add(TotalPrice, freight)) + "");
                            btnSure.setText("去支付（" + Arith.fromat2(Arith.add(TotalPrice, freight)) + "元)");
                        } else {
                            tvTotalPrice.setText(Arith.fromat2(TotalPrice) + "");
                            btnSure.setText("去支付（" + Arith.fromat2(TotalPrice) + "元)");
                        }
                        list.get(position).setNum(list.get(position).getNum() + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_jian:
                        // Quantity cannot drop below 1: when num is under 2 the tap returns
                        // without changing totals or the row.
                        if (num < 2) {
                            return;
                        }
                        TotalPrice = TotalPrice - price;
                        if (apply_type == 1) {
                            tvTotalPrice.setText(Arith.fromat2(Arith.add(TotalPrice, freight)) + "");
                            btnSure.setText("去支付（" + Arith.fromat2(Arith.add(TotalPrice, freight)) + "元)");
                        } else {
                            tvTotalPrice.setText(Arith.fromat2(TotalPrice) + "");
                            btnSure.setText("去支付（" + Arith.fromat2(TotalPrice) + "元)");
                        }
                        list.get(position).setNum(list.get(position).getNum() - 1);
                        adapter.notifyDataSetChanged();
                        num = num - 1;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure://去支付
                getPayData();
                break;
            // Delivery: the total becomes subtotal plus freight, and the freight label uses
            // pattern "#", so it shows no decimals, e.g. 8.0 shows "¥8".
            case R.id.iv_kd:
                apply_type = 1;
                tvFreight.setText("¥" + new DecimalFormat("#").format(freight));
                tvTotalPrice.setText(Arith.fromat2(Arith.add(TotalPrice, freight)) + "");
                btnSure.setText("去支付（" + Arith.fromat2(Arith.add(TotalPrice, freight)) + "元)");
                ivZt.setImageResource(R.mipmap.ic_quan_1);
                ivKd.setImageResource(R.mipmap.ic_quan_2);
                rtvMr.setText("收货地址");
                rtvMr.getDelegate().setBackgroundColor(getResources().getColor(R.color.main_color));
                setAddress(addressBean_sh);
                break;
            // Pickup: the freight label reads as free, the total is the bare subtotal, and the
            // pickup address is shown.
            case R.id.iv_zt:
                apply_type = 2;
                tvFreight.setText("免运费");
                tvTotalPrice.setText(Arith.fromat2(TotalPrice) + "");
                btnSure.setText("去支付（" + Arith.fromat2(TotalPrice) + "元)");
                ivZt.setImageResource(R.mipmap.ic_quan_2);
                ivKd.setImageResource(R.mipmap.ic_quan_1);
                rtvMr.setText("提货地址");
                rtvMr.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_CA38));
                setAddress(addressBean_th);
                break;
            // Opens the delivery or the pickup address list with extra type 1; the chosen address
            // comes back through the "address" event.
            case R.id.ll_address:
                if (apply_type == 1) {
                    startIntent(new Intent(mContext, AddressActivity.class).putExtra("type", 1));
                } else {
                    startIntent(new Intent(mContext, TihuoAddressActivity.class).putExtra("type", 1));
                }
                break;
        }
    }

    /**
     * 获取提货地址
     */
    private void getCarryAddress() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optString("data");
                // Only the first entry of the returned pickup list is used, and it is shown at
                // once; errors leave the initial empty bean in place.
                addressBean_th = GsonUtil.ToList(data, AddressBean.class).get(0);
                setAddress(addressBean_th);
            }

            @Override
            public void onBaseError(String erroCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/pos/index/carryaddress", jsonData);
    }

    /**
     * 获取快递运费
     */
    private void getFreight() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("name", "freight");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // If this request fails, freight stays 0, so delivery totals equal the subtotal.
                freight = jsonData.optDouble("data");
            }

            @Override
            public void onBaseError(String erroCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/index/config", jsonData);
    }

    /**
     * 获取购物车结算数据
     */
    private void geTsettlement() {
        JsonData jsonData = JsonData.newMap();
        // Cart ids are sent under the key goods_id.
        jsonData.put("goods_id", cart_ids);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // The reply replaces the list and the subtotal; freight is stored either way but
                // shown only in delivery mode.
                list = GsonUtil.ToList(data.optString("list"), ShopCartBean.class);
                adapter.setList(list);
                TotalPrice = data.optDouble("amount");
                freight = data.optDouble("freight");
                if (apply_type == 2) {
                    tvFreight.setText("免运费");
                    tvTotalPrice.setText(Arith.fromat2(TotalPrice) + "");
                    btnSure.setText("去支付（" + Arith.fromat2(TotalPrice) + "元)");
                } else {
                    tvFreight.setText("¥" + new DecimalFormat("#").format(freight));
                    tvTotalPrice.setText(Arith.fromat2(Arith.add(TotalPrice, freight)) + "");
                    btnSure.setText("去支付（" + Arith.fromat2(Arith.add(TotalPrice, freight)) + "元)");
                }
            }

            @Override
            public void onBaseError(String erroCode, String msg) {
                // Without settlement data there is nothing to check out, so an error or failure
                // closes the screen.
                showToast(msg);
                finish();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                finish();
            }
        }.post(mContext, "https://api.shop.example/api/v1/pos/pos/get-settlement", jsonData);
    }

    private void getPayData() {
        JsonData jsonData = JsonData.newMap();
        // The launch mode is sent unchanged as the cart flag.
        jsonData.put("is_shopping", type);//是否是购物车进入(1=是 0=否)
        // Delivery orders need a delivery address id; pickup orders send none.
        if (apply_type == 1) {
            if (addressBean_sh == null) {
                showToast("请选择收货地址");
                dismissLoading();
                return;
            } else {
                jsonData.put("address_id", addressBean_sh.getId());
            }
        }
        jsonData.put("apply_type", edBz.getText().toString());
        jsonData.put("remark", edBz.getText().toString());
        jsonData.put("apply_type", apply_type);//提货方式  立即使用(1=快递到家 2=到店自提)
        // Buy-now sends the product id and chosen quantity; cart checkout sends the cart ids in
        // goods_id instead.
        if (type == 0) {
            jsonData.put("goods_id", goods_id);
            jsonData.put("num", num);
        } else {
            jsonData.put("goods_id", cart_ids);//购物车id 中间以逗号隔开 购物车必须传
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // On success the screen closes and the payment screen opens with the shown total
                // text, which includes freight in delivery mode, and the new order id.
                dismissLoading();
                JsonData data = jsonData.optJson("data");
                showToast(jsonData.optString("msg"));
                finish();
                PayActivity.startPay(mContext, tvTotalPrice.getText().toString(), data.optString("order_id"), 1);
            }

            @Override
            public void onBaseError(String erroCode, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                dismissLoading();
            }
        }.post(mContext, "https://api.shop.example/api/v1/pos/pos/create-order", jsonData);
    }

    /**
     * 获取收货地址
     */
    private void getAddressData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optString("data");
                // The default delivery address is only stored here and shown when the user
                // switches to delivery; errors leave it null.
                addressBean_sh = GsonUtil.ToBean(data, AddressBean.class);
            }

            @Override
            public void onBaseError(String erroCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/center/address/default", jsonData);
    }
}
