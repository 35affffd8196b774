/*
 * Shows a bottom sheet where the user picks one box option from a horizontal list and toggles
 * whether to spend box coins. The shown total follows both choices. Click handlers change the
 * shared index and choic fields, and tvSure then closes the sheet and calls createOrder.
 * createOrder posts the chosen option and coin choice. The reply's price either opens PayActivity
 * or goes straight to BoxCoujianDialog for the draw. The shown total, parsed by Double.valueOf,
 * decides both whether the payment row shows and what the button says.
 */
package com.payment.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.payment.www.R;
import com.payment.www.adapter.BoxDetailDialogAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BoxDetailsBean;
import com.payment.www.pay.PayActivity;

/**
 * All state is static, so only one choose dialog exists at a time. Each call to showChooseDialog
 * overwrites the views and context. choic starts checked on each show, and createOrder reads
 * index and choic as they are at click time.
 */
public class BoxDetailsDialog {
    public static Dialog dialog;
    private static RoundLinearLayout rll_choic;
    private static ImageView ivChoic;
    private static ImageView ivQx;
    public static Activity mContext;
    private static TextView tvTotalPrice;
    private static TextView tvCurrency;
    private static TextView tvSure;
    private static RecyclerView recyclerview;
    private static LinearLayout ll_zf;
    public static boolean choic = true;
    public static int index;

    /**
     * This must run on the newly inflated view before any listener or text is set, since every
     * later step reads these static fields.
     */
    private static void initView(View view) {
        tvCurrency = view.findViewById(R.id.tv_currency);
        ivChoic = (ImageView) view.findViewById(R.id.iv_choic);
        ivQx = (ImageView) view.findViewById(R.id.iv_qx);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        rll_choic = view.findViewById(R.id.rll_choic);
        tvSure = view.findViewById(R.id.tv_sure);
        recyclerview = view.findViewById(R.id.recyclerview);
        ll_zf = view.findViewById(R.id.ll_zf);
    }

    /**
     * i is the starting index into getDetail().getAttr(). It must be in range, because get(index)
     * is called at once to fill the total.
     */
    public static void showChooseDialog(Activity context, BoxDetailsBean boxDetailsBean, int i) {
        mContext = context;
        index = i;
        // Each show starts with coins in use, so the first total is the option's getPrice_rmb, not
        // its no-coin price.
        choic = true;
        dialog = new Dialog(context, R.style.dialog_main);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mh_detail, null);
        initView(view);
        // The sheet closes before ordering. createOrder then reads index and choic, so their last
        // values decide what is ordered.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                createOrder(context, boxDetailsBean);
            }
        });
        ivQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BoxDetailDialogAdapter dialogAdapter = new BoxDetailDialogAdapter(R.layout.item_box_details_dialog, boxDetailsBean.getDetail().getAttr(), context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dialogAdapter.setIndex(index);
        recyclerview.setAdapter(dialogAdapter);
        BoxDetailsBean.DetailBean.AttrBean attrBean = boxDetailsBean.getDetail().getAttr().get(index);
        // Appending "" turns whatever getPrice_rmb returns into text for the total.
        tvTotalPrice.setText(attrBean.getPrice_rmb() + "");
        // Picking an option moves index, redraws the adapter's highlight, and shows that option's
        // price for the current coin choice.
        dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                index = position;
                dialogAdapter.setIndex(index);
                dialogAdapter.notifyDataSetChanged();
                String price_rmb = boxDetailsBean.getDetail().getAttr().get(position).getPrice_rmb();
                if (choic)
                    tvTotalPrice.setText(price_rmb + "");
                else
                    tvTotalPrice.setText(boxDetailsBean.getDetail().getAttr().get(position).getNo_coin_price_rmb() + "");
                // The shown text is parsed back into a number. Above 0 shows ll_zf and the label
                // 去支付. 0 or below hides ll_zf but keeps its space, since it is INVISIBLE, and
                // shows 立即开盒. For example, "12.5" gives the pay state and "0.00" gives the open
                // state.
                if (Double.valueOf(tvTotalPrice.getText().toString()) > 0) {
                    ll_zf.setVisibility(View.VISIBLE);
                    tvSure.setText("去支付");
                } else {
                    ll_zf.setVisibility(View.INVISIBLE);
                    tvSure.setText("立即开盒");
                }
            }
        });
        // Toggling flips choic and reprices the option at index. When on, it shows the mh_gx icon
        // with getPrice_rmb. When off, it shows the iv_shop_cart icon with getNo_coin_price_rmb.
        rll_choic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choic = !choic;
                if (choic) {
                    ivChoic.setImageResource(R.mipmap.mh_gx);
                    tvTotalPrice.setText(boxDetailsBean.getDetail().getAttr().get(index).getPrice_rmb() + "");
                } else {
                    ivChoic.setImageResource(R.mipmap.iv_shop_cart);
                    tvTotalPrice.setText(boxDetailsBean.getDetail().getAttr().get(index).getNo_coin_price_rmb() + "");
                }
                if (Double.valueOf(tvTotalPrice.getText().toString()) > 0) {
                    ll_zf.setVisibility(View.VISIBLE);
                    tvSure.setText("去支付");
                } else {
                    ll_zf.setVisibility(View.INVISIBLE);
                    tvSure.setText("立即开盒");
                }

            }
        });

        // The same rule is applied once to the starting total, so the button text is right before
        // any tap.
        if (Double.valueOf(tvTotalPrice.getText().toString()) > 0) {
            ll_zf.setVisibility(View.VISIBLE);
            tvSure.setText("去支付");
        } else {
            ll_zf.setVisibility(View.INVISIBLE);
            tvSure.setText("立即开盒");
        }
        tvCurrency.setText("盲币余额：" + boxDetailsBean.getCurrency());
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The sheet is full display width with height -2 (WRAP_CONTENT) and is pinned to the
        // bottom, so it grows with its content.
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams reLayoutParams = dialog.getWindow().getAttributes();
        reLayoutParams.width = defaultDisplay.getWidth();
        reLayoutParams.height = -2;
        dialog.getWindow().setAttributes(reLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The null check covers calls made before the first showChooseDialog. Later calls act on
     * whichever dialog was created last.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The order sends the box id, the currency, and the chosen option's number and price.
     * use_coin_status is 1 or 0 from choic, and price_rmb is the matching with-coin or no-coin
     * price.
     */
    private static void createOrder(Activity context, BoxDetailsBean boxDetailsBean) {
        JsonData data = JsonData.newMap();
        data.put("box_id", boxDetailsBean.getDetail().getId());
        data.put("number", boxDetailsBean.getDetail().getAttr().get(index).getNumber());
        data.put("price", boxDetailsBean.getDetail().getAttr().get(index).getPrice());
        data.put("currency", boxDetailsBean.getCurrency());
        data.put("use_coin_status", choic ? 1 : 0);
        if (choic) {
            data.put("price_rmb", boxDetailsBean.getDetail().getAttr().get(index).getPrice_rmb());
        } else {
            data.put("price_rmb", boxDetailsBean.getDetail().getAttr().get(index).getNo_coin_price_rmb());
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The server's price_rmb decides the branch, not the total shown locally.
                JsonData data1 = data.optJson("data");
                // A positive amount goes to payment; otherwise the box opens right away
                if (Double.valueOf(data1.optDouble("price_rmb")) > 0) {
                    PayActivity.startPay(mContext,data1.optString("price_rmb"), data1.optString("order_id"), 4);
                } else {
                    String order_id = data.optJson("data").optString("order_id");
                    // The draw count is read from the option at the static index when the reply
                    // arrives, not from when the order was sent.
                    new BoxCoujianDialog(context, order_id, boxDetailsBean.getDetail().getAttr().get(index).getNumber()).showPrizeStartDialog();
                }
            }

            // Errors and failures are shown as a toast; the choose dialog is already closed at this point.
            @Override
            public void onBaseError(String code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                Toast.makeText(context, code, Toast.LENGTH_SHORT).show();
            }
        }.post(mContext, "http://api.test.example/api/v1/box/order/create_order", data);

    }


    public interface OnClickListener {
        void onClick();
    }
}
