/*
 * Lists the user's existing payout methods for editing. Each resume posts to the edit-list
 * endpoint and puts the returned beans into the adapter. Tapping a row opens
 * AddWithdrawalTypeActivity with type 1 and the tapped bean as the "list" extra.
 */
package com.payment.www.activity.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.WithdrawalBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalManagerActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private BaseQuickAdapter adapter;
    /**
     * Replaced by each load. The click handler indexes this field, so it must stay the same list
     * the adapter holds.
     */
    private List<WithdrawalBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_withdrawal_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made in the edit screen opened from a row.
        getData();
    }

    private void initView() {
        setTitle("提现管理");
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter(R.layout.item_withdarwal_way_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                WithdrawalBean bean = (WithdrawalBean) item;
                helper.setText(R.id.tv_name, bean.getName());
                GlideUtils.loadImage(mContext, bean.getIcon(), (ImageView) helper.getView(R.id.imageView));

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter cquickAdapter, View view, int position) {
                // The edit screen receives type 1 and the tapped bean in the "list" extra; the
                // bean is cast to Serializable to fit putExtra.
                startActivity(new Intent(mContext, AddWithdrawalTypeActivity.class).putExtra("type", 1).putExtra("list", (Serializable) list.get(position)));
            }
        });
        recyclerview.setAdapter(adapter);

    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // The methods are read from data.lists, and the request itself carries no
                // parameters.
                list = GsonUtil.ToList(response.optJson("data").optString("lists"), WithdrawalBean.class);
                adapter.setList(list);
                // The list field is reassigned before setList so that later clicks index the same
                // objects the adapter shows.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onBaseError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                showToast(message);
            }
        }.post(mContext, "https://backend.example/api/v1/withdrawal/member_bank/edit_lists", data);

    }
}
