/*
 * Shows recommended lists and commission tables for credit cards (type 0) and online loans (type
 * 1). The t1/t2 tabs set type, and the tv_bank/tv_price buttons set type_cen, the view mode. Both
 * start from intent extras, and each toggle restyles its controls and reloads through getData or
 * getCommissionData, whose endpoint follows the current type. getData tags each request with the
 * type it was sent for, so a late reply for a tab the user has left is dropped. listType records
 * which type the visible list belongs to. Tapping a recommended item opens the card or loan
 * application screen for it.
 */
package com.payment.www.activity.cardloan;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.CardBankAdapter;
import com.payment.www.adapter.CardBankYongjinAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.CardBankBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类简述：申请列表
 */
public class ApplyListActivity extends BaseActivity {
    private RelativeLayout rlTop;
    private ImageView ivBackCk;
    private RoundTextView v1;
    private TextView t1;
    private TextView t2;
    private RoundTextView v2;
    private RecyclerView recyclerview;
    private TextView tvBank;
    private TextView tvPrice;
    private LinearLayout llLeve;
    private RecyclerView recyclerviewPrice;
    private LinearLayout llYongjin;
    private CardBankAdapter adapter;//申请
    private CardBankYongjinAdapter adapter_yj;//佣金
    private List<CardBankBean> list = new ArrayList<>();
    private List<CardBankBean> list_bank = new ArrayList<>();
    private int type = 0;//0信用卡，1网贷
    private int type_cen = 0;//0推荐银行/推荐网贷，1推荐佣金
    private List<String> list_title = new ArrayList<>();
    private List<CardBankBean> list_yj = new ArrayList<>();
    private int listType = -1;//type the recommended list was last loaded for


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        type_cen = getIntent().getIntExtra("type_cen", 0);
        initView();
        // Both setters fetch data for the current mode, and they rely on initView having created
        // the adapters and views first.
        setTypeView();
        setTypeCenView();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // The layout has its own top bar with a back icon, so the base title bar is switched off.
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
        tvBank = findViewById(R.id.tv_bank);
        tvPrice = findViewById(R.id.tv_price);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        ivBackCk.setOnClickListener(this);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        // The adapter is told the product type by setTypeView and setTypeCenView so its rows can
        // render cards or loans.
        adapter = new CardBankAdapter(R.layout.item_applycard_name, list, this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The screen opened depends on the tab selected at tap time, and the clicked bean
                // goes along under "list" for the next screen to read.
                if (type == 0) {
                    Intent intent = new Intent(mContext, ApplyCardTypeActivity.class);
                    intent.putExtra("list", (Serializable) list.get(position));
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(mContext, ApplyLoanActivity.class);
                    intent.putExtra("list", (Serializable) list.get(position));
                    startIntent(intent);
                }
            }
        });
        /***佣金***/
        llYongjin = findViewById(R.id.ll_yongjin);
        llLeve = findViewById(R.id.ll_leve);
        recyclerviewPrice = findViewById(R.id.recyclerview_price);
        // The commission table has its own adapter and list, filled only by getCommissionData,
        // while the header row llLeve is rebuilt by hand.
        adapter_yj = new CardBankYongjinAdapter(R.layout.item_applycard_yongjin, list_yj, this);
        recyclerviewPrice.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewPrice.setAdapter(adapter_yj);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_ck:
                finish();
                break;
            case R.id.t1:
                type = 0;
                setTypeView();
                break;
            case R.id.t2:
                type = 1;
                setTypeView();
                break;
            case R.id.tv_bank:
                type_cen = 0;
                setTypeCenView();
                break;
            case R.id.tv_price:
                type_cen = 1;
                setTypeCenView();
                break;
        }
    }

    private void setTypeView() {
        t1.setTextColor(getResources().getColor(R.color.color_96));
        t2.setTextColor(getResources().getColor(R.color.color_96));
        v1.setVisibility(View.INVISIBLE);
        v2.setVisibility(View.INVISIBLE);
        // The branches differ only in tab styling and the recommended-list label; both then reload
        // whichever view type_cen selects.
        if (type == 0) {
            t1.setTextColor(getResources().getColor(R.color.main_color));
            v1.setVisibility(View.VISIBLE);
            tvBank.setText("推荐银行");
            adapter.setType(0);
            if (type_cen == 0){
                getData();
            } else {
                getCommissionData();
            }
        } else {
            tvBank.setText("推荐网贷");
            t2.setTextColor(getResources().getColor(R.color.main_color));
            v2.setVisibility(View.VISIBLE);
            adapter.setType(1);
            if (type_cen == 0){
                getData();
            } else {
                getCommissionData();
            }
        }
    }

    private void setTypeCenView() {
        // Both panels are hidden and both buttons reset first, then only the selected one is shown
        // and highlighted.
        recyclerview.setVisibility(View.GONE);
        llYongjin.setVisibility(View.GONE);
        tvBank.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.transparent));

        tvBank.setTextColor(getResources().getColor(R.color.color_96));
        tvPrice.setTextColor(getResources().getColor(R.color.color_96));

        if (type_cen == 0) {
            recyclerview.setVisibility(View.VISIBLE);
            tvBank.setBackgroundResource(R.drawable.roun_login);
            tvBank.setTextColor(getResources().getColor(R.color.white));
            // The adapter is given the current product type again before reloading the list.
            adapter.setType(type);
            getData();
        } else {
            llYongjin.setVisibility(View.VISIBLE);
            tvPrice.setBackgroundResource(R.drawable.roun_login);
            tvPrice.setTextColor(getResources().getColor(R.color.white));
            getCommissionData();
        }
    }


    /**
     * type picks the endpoint. On error or failure the previous list stays on screen only if it
     * was loaded for the current type.
     */
    private void getData() {
        JsonData dataBak = JsonData.newMap();
        // Captures the type this request is for; type can change while the request is in flight
        // when the user switches tabs.
        final int reqType = type;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // A reply for a tab the user has since left is ignored, so it cannot overwrite the
                // list now shown.
                if (reqType != type) {
                    return;
                }
                JsonData dataj = data.optJson("data");
                // The two endpoints differ in shape: the card reply nests the list under
                // data.bank_list, while the loan reply is the array in data itself.
                if (reqType == 0) {
                    adapter.setList(GsonUtil.ToList(dataj.optString("bank_list"), CardBankBean.class));
                } else {
                    adapter.setList(GsonUtil.ToList(data.optString("data"), CardBankBean.class));
                }
                // Marks the shown list as belonging to this type so clearStaleList can tell
                // whether a later failure leaves wrong-type rows on screen.
                listType = reqType;
            }

            @Override
            public void onBaseError(String code, String msg) {
                clearStaleList(reqType);
            }

            @Override
            public void onBaseFail(String code, Exception exception) {
                clearStaleList(reqType);
            }
        }.post(mContext, type == 0 ? "https://server.example/api/v1/lion_bank/get_bank_list"
                : "https://server.example/api/v1/lion_bank/get_loan_bank_list", dataBak);
    }

    /**
     * Empties the list only when the failed request is for the current tab and the rows on screen
     * belong to the other type. Example: cards loaded (listType 0), the user taps t2 and the loan
     * request fails; reqType 1 equals type 1 and listType 0 differs, so the list clears and
     * listType becomes 1. A failed refresh of an already loaded loan list keeps it.
     */
    private void clearStaleList(int reqType) {
        if (reqType == type && listType != type) {
            adapter.setList(new ArrayList<>());
            listType = type;
        }
    }

    private void getCommissionData() {
        JsonData dataBak = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData dataj = data.optJson("data");
                adapter_yj.setList(GsonUtil.ToList(dataj.optString("level_data"), CardBankBean.class));
                // The titles list and the header views are cleared first so a repeated load
                // replaces the header row instead of appending to it.
                list_title.clear();


                llLeve.removeAllViews();
                // Each level_arr entry becomes one grey title view, left to right, above the
                // commission table filled from level_data.
                list_title.addAll(GsonUtil.ToList(dataj.optString("level_arr"), String.class));
                for (int i = 0; i < list_title.size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.item_bank_title, null);
                    TextView je = view.findViewById(R.id.tv_title);
                    je.setTextColor(getResources().getColor(R.color.color_96));
                    je.setText(list_title.get(i).toString());
                    llLeve.addView(view);
                }
            }

            // Errors and failures leave the commission table and header as they were.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String code, Exception exception) {

            }
        }.post(mContext, type == 0 ? "https://server.example/api/v1/lion_bank/get_commission"
                : "https://server.example/api/v1/lion_bank/get_loan_commission", dataBak);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_apply_card;
    }

}
