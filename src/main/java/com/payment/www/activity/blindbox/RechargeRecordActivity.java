/*
 * Shows two paged lists of BoxExChangeRecordBean rows on one screen, switched by the tv_t1 and
 * tv_2 tabs. The type field picks the tab, and onCreate, onRefresh, onLoadMore and onClick all
 * read it to call either record (type 0) or getRightList (type 1). Both post the shared mPage and
 * pass the parsed page to setRefreshData with their own adapter. Rows in the type 1 list can open
 * payment, or cancel or delete their order after a confirmation dialog; cancel and del then reset
 * mPage to 1 and reload that list.
 */
package com.payment.www.activity.blindbox;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BoxExChangeRecordAdapter;
import com.payment.www.adapter.BoxExChangeRecordRightAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxExChangeRecordBean;
import com.payment.www.pay.PayActivity;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseRefreshActivity {

    private TextView tvT1, tv2;
    private RecyclerView recyclerview,recyclerviewRight;
    private BoxExChangeRecordAdapter adapter;
    private BoxExChangeRecordRightAdapter adapter_right;
    /**
     * Handed to the two adapters at construction; the row click handler looks up list_right by
     * position, so it must stay the list that adapter_right shows.
     */
    private List<BoxExChangeRecordBean> list = new ArrayList<>();
    private List<BoxExChangeRecordBean> list_right = new ArrayList<>();
    private RelativeLayout layoutActivityTitleBar;

    private SmartRefreshLayout refreshLayout;
    private View line1, line2;
    private LinearLayout ll1;

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge_record;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // type still holds its initial 0 here, so a new screen always starts on the record tab
        // with ll1 shown.
        if (type == 0) {
            record(true);
            ll1.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.GONE);
            getRightList(true);
        }
    }


    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BoxExChangeRecordAdapter(R.layout.item_mh_recharger_ecord, list, mContext);
        recyclerview.setAdapter(adapter);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        setImmersionBar(layoutActivityTitleBar);
        tvT1 = findViewById(R.id.tv_t1);
        line1 = findViewById(R.id.line_1);
        tv2 = findViewById(R.id.tv_2);
        line2 = findViewById(R.id.line_2);

        tvT1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        ll1 = findViewById(R.id.ll1);
        recyclerviewRight = findViewById(R.id.recyclerview_right);
        recyclerviewRight.setLayoutManager(new LinearLayoutManager(mContext));
        adapter_right = new BoxExChangeRecordRightAdapter(R.layout.item_box_exchange_record, list_right, mContext);
        recyclerviewRight.setAdapter(adapter_right);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Child clicks on type 1 rows: rtv_ljzf opens PayActivity with the row's amount, its id as
        // a string and the constant 5; rtv_qxdd and rtv_scdd ask for confirmation and only then
        // call cancel or del.
        adapter_right.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                int id = view.getId();
                if (id == R.id.rtv_ljzf) {
                    PayActivity.startPay(mContext, list_right.get(position).getAmount(), list_right.get(position).getId() + "", 5);

                } else if (id == R.id.rtv_qxdd) {
                    BaseDialog.showContentDialog(mContext, "", "确定取消订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is looked up by position when the dialog is confirmed, not
                            // when it opened, so a reload of list_right in between picks whatever
                            // row then sits at that position.
                            cancel(list_right.get(position).getId());
                        }
                    });

                } else if (id == R.id.rtv_scdd) {
                    BaseDialog.showContentDialog(mContext, "", "确定删除订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            del(list_right.get(position).getId());
                        }
                    });
                }
            }
        });

    }


    /**
     * Clears both tab highlights (lines hidden, text back to color_33) so the caller can then mark
     * only the chosen tab red with its line shown.
     */
    private void setColor() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        tvT1.setTextColor(getResources().getColor(R.color.color_33));
        tv2.setTextColor(getResources().getColor(R.color.color_33));

    }

    /**
     * refresh is forwarded to setRefreshData: true after a reset to page 1, false for load-more. The
     * page parameter is whatever mPage holds when the request is built.
     */
    private void record(boolean refresh) {
        JsonData data = JsonData.newMap();
        data.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // The rows sit two levels deep: the response's data object holds a data field
                // parsed as a list of BoxExChangeRecordBean. Error and failure leave the shown
                // list as it was.
                JsonData jsonData1 = jsonData.optJson("data");
                setRefreshData(refresh, adapter, GsonUtil.ToList(jsonData1.optString("data"), BoxExChangeRecordBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/record", data);


    }


    /**
     * Same flow as record for the type 1 list: posts mPage, parses data.data into rows and passes
     * them to setRefreshData with adapter_right.
     */
    private void getRightList(boolean refresh) {
        JsonData data = JsonData.newMap();
        data.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData jsonData1 = jsonData.optJson("data");
                setRefreshData(refresh, adapter_right, GsonUtil.ToList(jsonData1.optString("data"), BoxExChangeRecordBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/list", data);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The page is reset before the request is built, because the request reads mPage at that
        // moment.
        mPage = 1;
        if (type == 0) {
            record(true);
        } else {
            getRightList(true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // mPage is not changed here; the page requested is whatever mPage holds after
        // super.onLoadMore returns.
        if (type == 0) {
            record(false);
        } else {
            getRightList(false);
        }
    }

    /**
     * On success shows the server's msg and reloads the type 1 list from page 1 so the order's new
     * state appears; on error or failure only shows the message.
     */
    private void cancel(int order_id) {
        JsonData data = JsonData.newMap();
        data.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                mPage = 1;
                getRightList(true);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/cancel", data);

    }

    /**
     * Same as cancel but against the delete endpoint; the page-1 reload on success refreshes the
     * list after the removal.
     */
    private void del(int order_id) {
        JsonData data = JsonData.newMap();
        data.put("order_id", order_id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                showToast(jsonData.optString("msg"));
                mPage = 1;
                getRightList(true);

            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);

            }
        }.post(mContext, "https://api.test.example/api/v1/box/exchange/del", data);

    }

    /**
     * Current tab: 0 for the record list, 1 for the other list; set only in onClick and read by
     * onCreate, onRefresh and onLoadMore.
     */
    int type = 0;

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Example: tapping tv_2 while on page 3 of the record tab sets type 1 and mPage 1,
        // recolors the tabs and posts page 1 of the list endpoint with refresh true.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_2) {
            type = 1;
            ll1.setVisibility(View.GONE);
            mPage = 1;
            setColor();
            tv2.setTextColor(getResources().getColor(R.color.red));
            line2.setVisibility(View.VISIBLE);
            getRightList(true);

        } else if (id == R.id.tv_t1) {
            type = 0;
            ll1.setVisibility(View.VISIBLE);
            mPage = 1;
            setColor();
            tvT1.setTextColor(getResources().getColor(R.color.red));
            line1.setVisibility(View.VISIBLE);
            record(true);

        }
    }
}
