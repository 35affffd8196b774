/*
 * Shows a paged list of application records fetched from the server, picking one of two endpoints
 * from the integer "type" extra of the launching intent. onCreate reads that extra, sets up the
 * list and adapter, then requests the first page. Pull-to-refresh and load-more both go through
 * getData, which posts the current mPage and passes the parsed beans to setRefreshData with a flag
 * saying whether the call was a refresh.
 */
package com.payment.www.activity.cardloan;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.ApplyRecordAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.ApplyRecordBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecordActivity extends BaseRefreshActivity {
    private List<ApplyRecordBean> list=new ArrayList<>();
    private ApplyRecordAdapter adapter;
    /**
     * Set from the "type" extra, which defaults to 0 when absent; 0 selects the apply-record
     * endpoint and any other value selects the apply-loan endpoint.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before the first getData call, because the endpoint choice depends on this
        // field.
        type=getIntent().getIntExtra("type",0);
        setTitle("申请记录");
        initView();
        getData(true);
    }

    private void initView(){

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new ApplyRecordAdapter(R.layout.item_apply_record,list,mContext);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Set to 1 after the base handler runs, so a refresh always asks for the first page.
        mPage=1;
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
               // Items come from the "data" string inside the response's "data" object and are
               // parsed by Gson into ApplyRecordBean instances.
               setRefreshData(ref,adapter, GsonUtil.ToList(dataJson.optString("data"),ApplyRecordBean.class));
            }

            @Override
            public void onBaseError(String str, String str2) {

            }

            @Override
            public void onBaseFail(String str, Exception e) {

            }
        }.post(mContext,type==0?"https://api.example/api/v1/lion_bank/get_apply_record_list"
                :"https://api.example/api/v1/lion_bank/get_apply_loan_list",jsonData);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_record;
    }
}
