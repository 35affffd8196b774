/*
 * Lists banks in a three-column grid and opens the profit trial screen for the one chosen.
 * onCreate builds the grid and adapter over the shared list, then posts a request with an empty
 * body. The response's data array is parsed into beans and handed to the adapter. A tap passes the
 * tapped bean's pid as the "id" extra.
 */
package com.payment.www.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BankSecetAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class BankSelcetActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private BankSecetAdapter adapter;
    /**
     * Given to the adapter as its data, so the click handler looks up the tapped bean here by
     * position.
     */
    private List<BankListBean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择银行");
        initView();
        getData();
    }


    private void initView(){
        recyclerview=findViewById(R.id.recyclerview);
        // Three columns per row; for example, seven banks fill rows of 3, 3 and 1.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,3));
        adapter=new BankSecetAdapter(R.layout.item_bank_select,list,mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(mContext,TrialProfitActivity.class)
                        .putExtra("id",list.get(position).getPid()));
            }
        });
    }

    private void getData() {
        JsonData data=JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                // data is read as a raw JSON string so that GsonUtil can parse the array into
                // BankListBean objects.
                adapter.setList(GsonUtil.ToList(response.optString("data"),BankListBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext,"http://api.test.example/api/v1/bankintegral/bank_integral/getBankList",data);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_selcet;
    }
}
