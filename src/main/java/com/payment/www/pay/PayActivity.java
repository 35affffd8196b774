/*
 * Lets the user pick one of four payment methods for an order and submits it to the pay endpoint.
 * The chosen list position becomes pay_type: 0 and 1 hand the server's reply to the WeChat or
 * Alipay SDK, while 2 and 3 first ask for a six-digit trade password and finish with the server's
 * message. The state passed to startPay is sent with the order and later picks the screen
 * jumActivity opens. Alipay runs on a worker thread and reports back through mHandler, which
 * onDestroy clears.
 */
package com.payment.www.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.blindbox.MhOrderActivity;
import com.payment.www.activity.blindbox.RechargeRecordActivity;
import com.payment.www.activity.member.MemberOrderActivity;
import com.payment.www.activity.pos.PosShopOrderActivity;
import com.payment.www.activity.pos.PosTransferRecordActivity;
import com.payment.www.activity.shop.ShopMainActivity;
import com.payment.www.adapter.PayTypeAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.WithdrawalBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.MyEditTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {
    private RecyclerView recyclerview;
    /**
     * Order matters: each row's position is sent as pay_type, so reordering the adds in initView
     * changes what the server receives.
     */
    private List<WithdrawalBean> list = new ArrayList<>();
    private PayTypeAdapter adapter;
    private TextView tvSure;
    private String order_id;
    /**
     * Only the password dialog assigns this; until then pay sends a null trade_password.
     */
    private String password;
    /**
     * Defaults to 0, so confirming without tapping a row pays with the first entry, WeChat.
     */
    private int pay_type;
    private String price;
    /**
     * Post-payment destination code from startPay; 0 when the extra is missing, which jumActivity
     * maps to no screen.
     */
    private int state;
    private Dialog dialog;
    private TextView tvPrice;


    /**
     * Entry point for callers: price is only displayed, while order_id and state go into the pay
     * request.
     */
    public static void startPay(Context context, String price, String order_id, int state) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("order_id", order_id);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付方式");
        order_id = getIntent().getStringExtra("order_id");
        price = getIntent().getStringExtra("price");
        state = getIntent().getIntExtra("state", 0);
        initView();

    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        list.add(new WithdrawalBean("微信支付", R.mipmap.pay_wx, "微信快捷支付"));
        list.add(new WithdrawalBean("支付宝支付", R.mipmap.pay_zfb, "支付宝快捷支付"));
        // Balances are read once when the screen is built, so the shown amounts do not refresh
        // after a payment.
        list.add(new WithdrawalBean("钱包支付", R.mipmap.pay_qb, "当前钱包余额剩余：¥" + AppUtil.getUserInfo().getMoney()));
        list.add(new WithdrawalBean("机具款支付", R.mipmap.pay_jjk, "当前机具款余额剩余：¥" + AppUtil.getUserInfo().getMoney2()));
        adapter = new PayTypeAdapter(R.layout.withdarwal_way_item, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter's highlight and pay_type both follow the tapped position;
                // notifyDataSetChanged redraws all rows so the old highlight clears.
                PayActivity.this.adapter.setIndex(position);
                pay_type = position;
                PayActivity.this.adapter.notifyDataSetChanged();
            }
        });
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        tvPrice = findViewById(R.id.tv_price);
        tvPrice.setText(price);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_sure) {
            // Positions 2 and 3 are the wallet and machine-fund balances, which need a trade
            // password; the dialog calls pay itself once a valid one is entered.
            if (pay_type == 2 || pay_type == 3) {
                showPwdDialog();
            } else {
                pay();
            }
        }
    }

    private void pay() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("pay_type", pay_type);
        jsonData.put("order_id", order_id);
        jsonData.put("state", state);
        jsonData.put("trade_password", password);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Saved for every payment type before branching, including WeChat, where this
                // activity does not call jumActivity itself.
                AppUtil.sharedPreferencesPutInt("state", state);
                String payMes = data.optString("data");
                if (pay_type == 0) {
                    // For WeChat the data field is JSON parsed into WXPayMessage; for Alipay the
                    // same field is passed on as the raw order string.
                    WXPayMessage payMessage = GsonUtil.ToBean(data.optString("data"), WXPayMessage.class);
                    PayManager.goWXPay(mContext, payMessage);
                } else if (pay_type == 1) {
                    goAlipay(data.optString("data"));
                } else {
                    // Balance payments need no SDK step: the server's message is shown, this
                    // screen closes and the follow-up screen opens.
                    showToast(data.optString("msg"));
                    finish();
                    jumActivity(mContext, state);
                }
            }

            @Override
            public void onBaseError(String code, String error) {
                showToast(error);
            }

            @Override
            public void onBaseFail(String e, Exception t) {
                showToast(e);
            }
        }.post(mContext, "https://api.example/api/v1/pay/order/pay", jsonData);
    }

    // 支付宝


    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The map comes from PayTask.payV2 in goAlipay, delivered as what 1 from the
                    // worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        finish();
                        jumActivity(mContext, state);
                    } else {
                        // Non-success codes take the same route as success, closing this screen
                        // and opening the state's follow-up page; no retry is offered.
                        finish();
                        //判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        jumActivity(mContext, state);

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    private void goAlipay(String orderInfo) {
        /**
         * orderInfo的获取必须来自服务端；
         */


        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs on a new thread
                // instead of the UI thread.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Copies the field to a local before checking it, so onDestroy nulling the field
                // cannot cause a null dereference between check and send.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages and nulls the handler so a late Alipay result is dropped rather
        // than finishing an already destroyed screen.
        if (mHandler != null) {
            // 将所有的消息移除
            mHandler.removeCallbacksAndMessages(null);
            // 将Handler置空
            mHandler = null;
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }


    // 根据state跳转到支付完成后的页面
    public static void jumActivity(Context context, int state_) {
        // Maps state to the follow-up screen: 1 PosShopOrderActivity, 2 PosTransferRecordActivity
        // with user_type receive, 3 ShopMainActivity with type 1, 4 MhOrderActivity, 5
        // RechargeRecordActivity, 6 MemberOrderActivity; any other value opens nothing.
        if (state_ == 1) {
            context.startActivity(new Intent(context, PosShopOrderActivity.class));
        } else if (state_ == 2) {
            context.startActivity(new Intent(context, PosTransferRecordActivity.class).putExtra("user_type", "receive"));
        } else if (state_ == 3) {
            context.startActivity(new Intent(context, ShopMainActivity.class).putExtra("type", 1));
        } else if (state_ == 4) {
            context.startActivity(new Intent(context, MhOrderActivity.class));
        } else if (state_ == 5) {
            context.startActivity(new Intent(context, RechargeRecordActivity.class));
        }else if (state_ == 6) {
            context.startActivity(new Intent(context, MemberOrderActivity.class));
        }
    }

    //    初始化dialog控件
    private void showPwdDialog() {
        //初始化
        dialog = new Dialog(mContext, R.style.dialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.pwd_dialog, null);
        MyEditTest edit_pwd = (MyEditTest) v.findViewById(R.id.edit_pwd);
        ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        dialog.show();
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        //调整dialog背景大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 90 percent of the display, for example 972 px on a 1080 px wide screen, with
        // height wrapping the content.
        params.width = (int) (display.getWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        //关闭
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                if (edit_pwd.getText().toString().trim().length() == 6) {
                    // Reached only when the trimmed input is exactly six characters; the same
                    // trimmed text is sent as trade_password.
                    dialog.dismiss();
                    password = edit_pwd.getText().toString().trim();
                    pay();
                } else {
                    showToast("请输入6位支付密码");
                }

            }
        });
    }


}
