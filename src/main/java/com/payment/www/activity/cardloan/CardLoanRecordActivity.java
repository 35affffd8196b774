/*
 * Shows a paged list of commission income records. onCreate sets up the list and requests data
 * once. Pull-to-refresh and load-more both call getData, which posts the current mPage to the
 * income-list endpoint and passes the parsed CardLoanRecordBean list to setRefreshData, along with
 * whether the call was a refresh.
 */
package com.payment.www.activity.cardloan;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.CardLoanRecordAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.CardLoanRecordBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CardLoanRecordActivity extends BaseRefreshActivity {
    /**
     * Backing list handed to the adapter when the adapter is built.
     */
    private List<CardLoanRecordBean> list=new ArrayList<>();
    private CardLoanRecordAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("返佣记录");
        initView();
        getData(true);

    }

    private void initView(){
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new CardLoanRecordAdapter(R.layout.item_cardloan_record,list,mContext);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // mPage is not reset here, unlike in ApplyRecordActivity, so the request uses whatever
        // page value the base handler leaves.
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    private void getData(boolean ref){
        JsonData jsonData=JsonData.newMap();
        jsonData.put("page",mPage);
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJson=jsonData.optJson("data");
                // Entries are read from the "data" string inside the response's "data" object and
                // parsed by Gson. ref is passed on so setRefreshData can tell a refresh from a
                // load-more.
                setRefreshData(ref,adapter, GsonUtil.ToList(dataJson.optString("data"),CardLoanRecordBean.class));
            }

            @Override
            public void onBaseError(String str, String str2) {

            }

            @Override
            public void onBaseFail(String str, Exception e) {

            }
        }.post(mContext,"https://api.example/api/v1/lion_bank/get_income_list",jsonData);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_card_loan_record;
    }
}
