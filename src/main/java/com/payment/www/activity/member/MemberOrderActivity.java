/*
 * Lists the user's membership orders page by page and lets each row be deleted, paid or cancelled.
 * The page counter mPage and the recyclerview field come from BaseRefreshActivity. getData sends
 * the current mPage and hands the parsed rows, together with the refresh flag, to setRefreshData.
 * Pull-to-refresh uses getData(true) and load-more uses getData(false). After a successful delete
 * or cancel, mPage is set to 1 and the first page is fetched again so the list matches the server.
 */
package com.payment.www.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.payment.www.R;
import com.payment.www.adapter.MemberOrderAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.MemberOrderBean;
import com.payment.www.pay.PayActivity;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderActivity extends BaseRefreshActivity {

    private MemberOrderAdapter adapter;
    /**
     * The row handlers look up the tapped order here by its adapter position.
     */
    private List<MemberOrderBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会员订单");
        initView();
        getData(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_member_order;
    }

    private void initView() {
        // recyclerview and mLayoutTitleBar are inherited fields assigned here; setImmersionBar is
        // given the title bar view found in this layout.
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        setImmersionBar(mLayoutTitleBar);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MemberOrderAdapter(R.layout.item_member_order, list, mContext);
        recyclerview.setAdapter(adapter);
        // One listener serves all three row buttons and chooses the action by the id of the tapped
        // child view.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_scdd:   //删除订单
                        // The order is deleted only after the user confirms; its id is read from
                        // the list when the confirm button is tapped.
                        BaseDialog.showContentDialog(mContext, "提示", "是否确认删除订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                delOrder(list.get(position).getId());
                            }
                        });
                        break;
                    case R.id.rtv_ljzf:  //立即支付
                        //支付
                        PayActivity.startPay(mContext, list.get(position).getAmount(), list.get(position).getId() + "", 6);
                        break;
                    case R.id.rtv_qxdd:  //取消订单
                        // Cancelling also needs confirmation and, like delete, reloads the first
                        // page when it succeeds.
                        BaseDialog.showContentDialog(mContext, "提示", "确定取消订单？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancel(list.get(position).getId());
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // getData reads mPage when it is called, so the page requested is whatever value the base
        // class has set by this point.
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Passes false so setRefreshData knows these rows come from a load-more request.
        getData(false);
    }

    private void getData(boolean refresh) {
        JsonData data = JsonData.newMap();
        // The current page number is the only request parameter.
        data.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData obj = data.optJson("data");
                // The order rows sit one level deeper, in data.data, and arrive as a JSON string
                // that is parsed into MemberOrderBean items.
                setRefreshData(refresh, adapter, GsonUtil.ToList(obj.optString("data"), MemberOrderBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/order-list", data);
    }

    //删除订单
    private void delOrder(int id) {
        JsonData mParam = JsonData.newMap();
        mParam.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Setting mPage to 1 before getData(true) makes the reload start again from the
                // first page instead of the last page loaded.
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/order-del", mParam);
    }

    //取消订单
    private void cancel(int id) {
        JsonData mParam = JsonData.newMap();
        mParam.put("id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                mPage = 1;
                getData(true);
            }

            @Override
            public void onBaseError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
            }
        }.post(mContext, "http://api.test.example/api/v1/user/index/cancel", mParam);
    }
}
