/*
 * Shows the user's terminal transfer orders, either as sender or as receiver, filtered by
 * payment-status tabs, and lets the user view an order's terminals, pay it or cancel it. user_type
 * and status are the two filters. The tab listener, the title-bar toggle and the cancel callback
 * change them, set mPage to 1 and call getData, which posts page, user_type and pay_status and
 * hands the rows to setRefreshData. The footer's no-more-data text is a static value: it is
 * replaced when a page loads and put back in onDestroy.
 */
package com.payment.www.activity.pos;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.PosTransferRecordAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PoTransferRecordBean;
import com.payment.www.bean.TabModel;
import com.payment.www.pay.PayActivity;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.Pos_jjxqDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tamsiree.rxui.view.tablayout.TTabLayout;
import com.tamsiree.rxui.view.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class PosTransferRecordActivity extends BaseRefreshActivity {
    private RelativeLayout layoutActivityTitleBar;
    private TTabLayout ttablayout1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    private PosTransferRecordAdapter adapter;
    private List<PoTransferRecordBean> list = new ArrayList<>();

    /**
     * send for orders this user sent, receive for orders sent to them; onCreate replaces the
     * initial value with the intent extra.
     */
    private String user_type = "send";
    /**
     * pay_status sent with each request; -1 belongs to the first tab.
     */
    private int status = -1;

    /**
     * The tab titles read All, Awaiting payment, Cancelled and Completed; the status code for each
     * comes from onTabSelect, not from the order here.
     */
    private String[] mTitles = {"全部", "待付款", "已取消", "已完成"};
    private ArrayList<TabLayoutModel> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_transfer_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_type = getIntent().getStringExtra("user_type");

        initView();
        getData(true);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosTransferRecordAdapter(R.layout.item_pos_record, list, mContext);

        // Adapter type 0 is the sent view and 1 the received view; the right bar button always
        // names the other view it switches to.
        if (!user_type.equals("send")) {
            //接收
            adapter.setType(1);
            txtRightBar.setText("划拨记录");
            setTitle("接收记录");
        } else {
            adapter.setType(0);
            txtRightBar.setText("接收记录");
            setTitle("划拨记录");
        }

        recyclerview.setAdapter(adapter);

        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        ttablayout1 = findViewById(R.id.ttablayout_1);

        refreshLayout = findViewById(R.id.refreshLayout);
        for (int i = 0; i < mTitles.length; i++) {
            // Text-only tabs: both icon values are 0.
            mTabEntities.add(new TabModel(mTitles[i], 0, 0));
        }
        ttablayout1.setTabData(mTabEntities);
        ttablayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // getData does not reset the page itself, so each new query sets mPage to 1 first.
                mPage = 1;
                // Tab position maps to status as 0 to -1, 1 to 0, 2 to 3 and 3 to 1, so the
                // Cancelled tab sends 3 and the Completed tab sends 1.
                if (position == 0) {
                    status = -1;
                } else if (position == 1) {
                    status = 0;
                } else if (position == 2) {
                    status = 3;
                } else if (position == 3) {
                    status = 1;
                }
                getData(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_num: {
                        Pos_jjxqDialog dialog = new Pos_jjxqDialog();
                        // Shows the tapped order's terminals from its order_info.
                        dialog.setBean(list.get(position).getOrder_info());
                        dialog.showChooseDialog(PosTransferRecordActivity.this);
                        break;
                    }
                    case R.id.rtv_ljzf: {
                        // The amount and the order id as a string go to the payment screen
                        // together with the constant 2.
                        PayActivity.startPay(mContext, list.get(position).getAmount(), list.get(position).getId() + "", 2);
                        break;
                    }
                    case R.id.rtv_qx: {
                        // The cancel request is sent only when the dialog is confirmed, and the
                        // row is looked up by position at that moment.
                        BaseDialog.showContentDialog(mContext, "取消订单", "确定取消订单？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelMoveOrderPay(list.get(position).getId());
                            }
                        });
                        break;
                    }
                }
            }
        });

        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the sent and received views and reloads page one, keeping the
                // current status tab.
                if (!user_type.equals("send")) {
                    user_type = "send";
                    txtRightBar.setText("接收记录");
                    adapter.setType(0);
                    setTitle("划拨记录");
                    mPage = 1;
                    getData(true);

                } else {
                    user_type = "receive";
                    adapter.setType(1);
                    txtRightBar.setText("划拨记录");
                    setTitle("接收记录");
                    mPage = 1;
                    getData(true);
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

    private void getData(boolean ref) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        jsonData.put("user_type", user_type);
        jsonData.put("pay_status", status);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");

                // The static no-more-data text is replaced with a note that only half a year of
                // orders is queried, on every successful load.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "仅查询半年订单记录";
                // The rows come from the nested data.data array; ref is passed on unchanged.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optString("data"), PoTransferRecordBean.class));

            }

            @Override
            public void onBaseError(String error, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/myMoveOrders", jsonData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the no-more-data text so screens opened later do not show this screen's note.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
    }

    /**
     * Cancels the order with the given id under the current user_type and, on success, reloads
     * from page one so the list shows its new status.
     */
    private void cancelMoveOrderPay(int id) {
        //取消订单
        JsonData jsonData = JsonData.newMap();
        jsonData.put("user_type", user_type);//用户类型，send：发送者，receive：接收者
        jsonData.put("id", id);//订单id
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String error, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/cancelMoveOrderPay", jsonData);
    }

}
