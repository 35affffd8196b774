/*
 * Shows a ranking list from the blind-box service on a full-screen page with its own back button
 * instead of the base title bar. The list is fetched once in onCreate and replaced in the adapter
 * when the response arrives; on failure it stays empty.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BoxRankingAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.RankingBean;

import java.util.ArrayList;
import java.util.List;

public class MhRankingActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private List<RankingBean> list = new ArrayList<>();
    private BoxRankingAdapter adapter;


    @Override
    protected int getLayout() {
        return R.layout.activity_ranking ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        initView();

        getPrizeData();

    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // The base title bar is turned off, so the layout's iv_back view provides navigation.
        setTitleBarEnable(false);
    }

    private void initView() {

        // ivBack is not declared in this class; the view found here is also passed to
        // setImmersionBar.
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setImmersionBar(ivBack);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BoxRankingAdapter(R.layout.item_mh_ranking, list, mContext);
        recyclerview.setAdapter(adapter);

    }


    /**
     * Posts an empty parameter map and parses the response's data field as a list of RankingBean.
     * Failures and error codes are ignored.
     */
    private void getPrizeData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                adapter.setList(GsonUtil.ToList(jsonData.optString("data"), RankingBean.class));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }

            @Override
            public void onBaseError(String code, String msg) {

            }
        }.post(mContext, "http://api.test.example/api/v1/box/box/ranking", jsonData);
    }
}
