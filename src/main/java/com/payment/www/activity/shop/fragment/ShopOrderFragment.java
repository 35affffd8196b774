/*
 * Shows the user's shop orders in a refreshable list filtered by four status tabs, with per-order
 * buttons to change the address, view logistics, pay, cancel or confirm receipt. initView builds
 * the list, the tabs and the button handlers. onViewCreated fetches the cancel reasons once.
 * onResume, tab selection, refresh and load-more all go through getData, which posts the current
 * status and mPage and hands the parsed orders to setRefreshData. Cancelling and confirming
 * receipt post to the server and, on success, reset to page 1 and reload the current tab.
 */
package com.payment.www.activity.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.activity.user.AddressModifyActivity;
import com.payment.www.adapter.ShopOrderAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.ShopOrderBean;
import com.payment.www.bean.TabModel;
import com.payment.www.pay.PayActivity;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderFragment extends BaseRefreshFragment {
    private TTabLayout ttablayout1;
    private RecyclerView recyclerview;
    private LinearLayout lltop;
    private ShopOrderAdapter adapter;
    /**
     * This list backs the adapter, and the child-click handlers read orders from it by adapter
     * position.
     */
    private List<ShopOrderBean> list = new ArrayList<>();
    /**
     * Holds the cancel reasons from cancel_reason. It stays empty until that request succeeds, and
     * the cancel dialog is given whatever it holds at click time.
     */
    private List<BaseBean> baseBeanList = new ArrayList<>();
    /**
     * Tab titles in order: all, awaiting payment, awaiting shipment, awaiting receipt. Each
     * title's index doubles as the status sent to the server.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货"};
    private ArrayList<TabLayoutModel> mTabEntities = new ArrayList<>();

    /**
     * This is the status filter posted by getData, and 0 matches the first tab.
     */
    private int status = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frament_shop_order, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the cancel reasons load here. The order list itself is loaded by onResume, which
        // runs after the view has been created.
        cancel_reason();
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShopOrderAdapter(R.layout.item_shop_order_one, list, mContext);
        recyclerview.setAdapter(adapter);

        ttablayout1 = view.findViewById(R.id.ttablayout_1);
        setImmersionBar(ttablayout1);
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab gets a TabModel with its title and 0 for both remaining arguments.
            mTabEntities.add(new TabModel(mTitles[i], 0, 0));
        }
        ttablayout1.setTabData(mTabEntities);
        ttablayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs restarts paging, so the new filter is requested from page 1 with
                // refresh set to true.
                mPage = 1;
                // Positions 0 to 3 map to the same status numbers, so status equals the selected
                // position. Any other position leaves status unchanged.
                if (position == 0) {
                    status = 0;
                } else if (position == 1) {
                    status = 1;
                } else if (position == 2) {
                    status = 2;
                } else if (position == 3) {
                    status = 3;
                }
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_xgdz://修改收货地址
                        startActivity(new Intent(getActivity(), AddressModifyActivity.class).putExtra("order_id", list.get(position).getId()));
                        break;
                    case R.id.rtv_ckwl://查看物流
                        startActivity(new Intent(mContext, LogisticsActivity.class)
                                .putExtra("type", 1)
                                .putExtra("order_id", list.get(position).getId()));
                        break;
                    case R.id.rtv_zf://支付
                        // The order id is converted to a String. The amount and the trailing 3 are
                        // forwarded to PayActivity.startPay as they are.
                        PayActivity.startPay(mContext, list.get(position).getAmount(), list.get(position).getId() + "", 3);
                        break;
                    case R.id.rtv_qxdd://取消订单
                        // The dialog reports the chosen row index, which selects the reason name
                        // sent as the cause. The clicked position is captured, so the order is
                        // read from list only when the user confirms.
                        BaseDialog.showShopOrderDialog(getActivity(), baseBeanList, new BaseDialog.OnClickShopListener() {
                            @Override
                            public void onClick(int select) {
                                cancel(list.get(position).getId(), baseBeanList.get(select).getName());
                            }
                        });
                        break;
                    case R.id.rtv_qrsh://确认收货
                        BaseDialog.showContentDialog(mContext, "提示", "是否确认收货?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                receiving(list.get(position).getId());
                            }
                        });
                        break;

                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the reload happens on every resume, the list is fetched again from the first
        // page after returning from the pay, address or logistics screens.
        mPage = 1;
        getData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike tab selection and onResume, this method does not reset mPage, so getData(true)
        // uses whatever page the base class's onRefresh leaves.
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Passing false tells setRefreshData that this result is a further page, and the page
        // number is mPage as the base class's onLoadMore leaves it.
        getData(false);
    }


    private void getData(boolean refresh) {
        JsonData data = JsonData.newMap();
        data.put("status", status);
        data.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Orders are nested as data.order.data in the response, and that JSON array string
                // is converted into a list of ShopOrderBean.
                String string = data.optJson("data").optJson("order").optString("data");
                setRefreshData(refresh, adapter, GsonUtil.ToList(string, ShopOrderBean.class));
            }

            // Load errors and failures are ignored, so the list keeps its previous content.
            @Override
            public void onBaseError(String message, String data) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/order/list", data);
    }


    private void receiving(int order_id) {
        JsonData data = JsonData.newMap();
        data.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // On success the server's msg is shown, and the list reloads from page 1 so the
                // order appears with its new status.
                showToast(data.optString("msg"));
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String message, String data) {
                // Errors and failures both surface only as a toast with the message, and the list
                // is not reloaded.
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/order/receiving", data);
    }


    private void cancel(int id, String cause) {
        JsonData data = JsonData.newMap();
        data.put("order_id", id);
        // The cause carries the reason's name text, not its index.
        data.put("cause", cause);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                showToast(data.optString("msg"));
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String message, String data) {
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/order/cancel", data);
    }

    private void cancel_reason() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The reasons list is replaced here. Errors leave the previous list in place,
                // which starts out empty.
                baseBeanList = GsonUtil.ToList(data.optString("data"), BaseBean.class);
            }

            @Override
            public void onBaseError(String message, String data) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/order/cancel_reason", data);
    }
}
