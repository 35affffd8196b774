/*
 * Shows the user's blind-box orders in a paged, pull-to-refresh list filtered by one of four tabs,
 * and sends each row's buttons to address choice, drawing, prize view, payment, logistics or
 * cancellation. The tab position becomes the status value sent with every list request. getData
 * reloads from page 1 after a tab change, a cancellation, an address update and each onResume, so
 * changes made on other screens show on return. Choosing an address takes two steps: a row click
 * records its order id in positionOrderId, then the address event from mRxManager posts that id
 * with the chosen address, guarded by isPrize.
 */
package com.payment.www.activity.blindbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.adapter.BoxOrderAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.AddressBean;
import com.payment.www.bean.BoxOrderBean;
import com.payment.www.bean.TabModel;
import com.payment.www.pay.PayActivity;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.BoxCoujianDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MhOrderActivity extends BaseRefreshActivity {

    private RecyclerView recyclerview;
    /**
     * Passed to BoxOrderAdapter when it is created, and indexed by position in the row click
     * handler to find the tapped order.
     */
    private List<BoxOrderBean> list = new ArrayList<>();
    private BoxOrderAdapter adapter;

    private TTabLayout ttablayout1;
    /**
     * Tab labels (all boxes, awaiting draw, awaiting payment, shipped); a label's index 0 to 3 is
     * sent as the status filter, so reordering them changes which orders each tab requests.
     */
    private String[] mTitles = {"全部盲盒", "待开奖", "待付款", "已发货"};
    private ArrayList<TabLayoutModel> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected tab, sent as status; it starts at 0, the first tab.
     */
    private int status = 0;
    /**
     * Id of the order whose select-address button was tapped last; updateAddress reads it later,
     * and it is 0 until a row has been tapped.
     */
    private int positionOrderId = 0;
    /**
     * Cleared when the prize screen opens and set again in onResume, so an address event that
     * arrives while that screen is on top does not update the order held in positionOrderId.
     */
    private boolean isPrize = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_mh_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("盲盒订单");
        initView();

        // The event carries the address picked in AddressActivity, and it is applied to this
        // list's order only while isPrize is true.
        mRxManager.on("address", new Consumer<AddressBean>() {
            @Override
            public void accept(AddressBean addressBean) throws Exception {
                //重新选择地址后回调数据
                if (isPrize) {
                    updateAddress(addressBean.getId());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again before reloading, because any return to this list, including from the prize
        // screen, re-enables address handling here.
        isPrize = true;
        // onCreate does not fetch, so the first load happens here, and every return to the screen
        // reloads page 1.
        getData(true);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BoxOrderAdapter(R.layout.item_mh_order, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_xzdz: //选择地址
                        // Remembered for updateAddress, which runs only when the address event
                        // comes back from AddressActivity.
                        positionOrderId = list.get(position).getId();
                        startIntent(new Intent(mContext, AddressActivity.class).putExtra("type", 1));
                        break;
                    case R.id.rtv_qkj: //去开奖
                        // The box id is stored under the key Box_id before the draw dialog opens;
                        // the dialog gets the order id as a string and the row's number.
                        AppUtil.sharedPreferencesPutInt("Box_id", list.get(position).getGoods().getBox_id());
                        BoxCoujianDialog dialog = new BoxCoujianDialog(MhOrderActivity.this, list.get(position).getId() + "", list.get(position).getNumber());
                        dialog.showPrizeStartDialog();
                        break;
                    case R.id.rtv_ckjp: //查看奖品
                        // Opening the prize screen turns off address handling here until onResume
                        // turns it back on.
                        isPrize = false;
                        startIntent(new Intent(mContext, MhOrderPrizeActivity.class).putExtra("order_id", list.get(position).getId()));
                        break;
                    case R.id.rtv_qfk: //去付款
                        PayActivity.startPay(mContext, list.get(position).getAmount(), list.get(position).getId()+"", 4);
                        break;
                    case R.id.rtv_cwl: //查物流
                        startIntent(new Intent(mContext, LogisticsActivity.class).putExtra("type", 2).putExtra("order_id", list.get(position).getId()));
                        break;
                    case R.id.rtv_qx: //取消订单
                        // The position is looked up in list again when the dialog button is
                        // pressed, not when the dialog opens.
                        BaseDialog.showContentDialog(mContext, "", "确定取消订单？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancel(list.get(position).getId());
                            }
                        });
                        break;
                }
            }
        });

        ttablayout1 = findViewById(R.id.ttablayout_1);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabModel(mTitles[i], 0, 0));
        }
        ttablayout1.setTabData(mTabEntities);
        ttablayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab stores its index as the filter and restarts at page 1;
                // reselecting the current tab does nothing.
                status = position;
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Requests one page of orders for the current status. With ref true the page resets to 1 and
     * setRefreshData is told this is a refresh; with ref false, whatever page number the base
     * class holds in mPage is sent unchanged. The orders sit in a nested data field inside the
     * response's data object. Failures and error codes are ignored, so the list keeps what it
     * showed.
     */
    private void getData(boolean ref) {
        if (ref) {
            mPage = 1;
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("status", status);
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optString("data"), BoxOrderBean.class));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }

            @Override
            public void onBaseError(String code, String msg) {
            }
        }.post(mContext, "http://api.test.example/api/v1/box/order/list", jsonData);

    }

    /**
     * Cancels one order; on success the server's data text is shown as a toast and the list
     * reloads from page 1, otherwise the error message is shown.
     */
    private void cancel(int order_id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("data"));
                getData(true);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/box/order/cancel", jsonData);

    }

    /**
     * Posts order_id to the receiving endpoint and handles the result the same way as cancel.
     */
    private void receiving(int order_id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("data"));
                getData(true);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/box/order/receiving", jsonData);

    }

    /**
     * Attaches the chosen address to the order in positionOrderId; the success toast takes the
     * response's msg field rather than data.
     */
    private void updateAddress(int address_id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("order_id", positionOrderId);
        jsonData.put("address_id", address_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                getData(true);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/box/order/update_address", jsonData);

    }
}
