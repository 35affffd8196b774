/*
 * Lists merchants for one of two scopes, chosen by the t1 and t2 tabs, which set is_team to 0 or
 * 1. Each tab change restyles both tabs and fetches the list again for the new flag. A row tap
 * opens PosMyActivity with the row's id and title and the is_team value in effect at that moment.
 */
package com.payment.www.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.pos.PosMyActivity;
import com.payment.www.adapter.MerchantAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.MerchantBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantActivity extends BaseActivity {

    private RelativeLayout rlTop;
    private ImageView ivBackCk;
    private TextView t1, t2;
    private View v1, v2;
    private RecyclerView recyclerview;
    private MerchantAdapter adapter;
    /**
     * Selected scope, either 0 for t1 or 1 for t2. It is both the request parameter and the extra
     * passed on a row tap.
     */
    private int is_team=0;
    private List<MerchantBean> list=new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setTypeView();
        getListData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        rlTop = findViewById(R.id.rl_top);
        setImmersionBar(rlTop);

        ivBackCk = findViewById(R.id.iv_back_ck);
        t1 = findViewById(R.id.t1);
        v1 = findViewById(R.id.v1);
        t2 = findViewById(R.id.t2);
        v2 = findViewById(R.id.v2);
        // The activity itself is the click listener, and its onClick tells the three views apart
        // by id.
        ivBackCk.setOnClickListener(this);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MerchantAdapter(R.layout.item_merchant, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The data comes from list, the list handed to the adapter, at the tapped
                // position.
                startActivity(new Intent(mContext, PosMyActivity.class)
                        .putExtra("id",list.get(i).getId())
                        .putExtra("name",list.get(i).getTitle())
                        .putExtra("is_team",is_team));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back_ck:
                finish();
                break;
            case R.id.t1:
                // Sets the flag before setTypeView, because that method reads it for both the
                // highlight and the request. Tapping the tab that is already selected still
                // reloads.
                is_team=0;
                setTypeView();
                break;
            case R.id.t2:
                is_team=1;
                setTypeView();
                break;
        }
    }

    private void setTypeView() {
        // Resets both tabs to grey with the underline hidden, then highlights only the selected
        // one. INVISIBLE keeps the underline's space, so the tabs do not move.
        t1.setTextColor(getResources().getColor(R.color.color_96));
        t2.setTextColor(getResources().getColor(R.color.color_96));
        v1.setVisibility(View.INVISIBLE);
        v2.setVisibility(View.INVISIBLE);
        if(is_team==0) {
            t1.setTextColor(getResources().getColor(R.color.main_color));
            v1.setVisibility(View.VISIBLE);
        }else {
            t2.setTextColor(getResources().getColor(R.color.main_color));
            v2.setVisibility(View.VISIBLE);
        }
        // Every style change also reloads the list for the current is_team.
        getListData();
    }

    private void getListData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("is_team",is_team);
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                JsonData data = result.optJson("data");
                // Parses the data field as a JSON array of merchants and replaces the whole list.
                adapter.setList(GsonUtil.ToList(result.optString("data"), MerchantBean.class));
            }

            @Override
            public void onBaseError(String code, String message) {
                // On error or failure the list is emptied, so rows from the other scope are not
                // left on screen under the new tab.
                adapter.setList(new ArrayList<MerchantBean>());
            }

            @Override
            public void onBaseFail(String code, Exception e) {
                adapter.setList(new ArrayList<MerchantBean>());
            }
        };
        baseNetwork.post(mContext, "https://api.test.example/api/v1/pos/merchant/index", jsonData);
    }
}
