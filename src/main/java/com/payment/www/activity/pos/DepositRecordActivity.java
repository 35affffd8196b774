/*
 * Shows a paged list of deposit-return records that the user can narrow by a typed keyword and by
 * a brand picked from a dialog. At creation the views are wired, the brand list is requested once,
 * and the first page is loaded. Every reload goes through getData, which posts the current page
 * number, the chosen brand and the search text, then passes the parsed records to setRefreshData.
 * Search and brand selection both set mPage to 1 before reloading, because getData sends mPage as
 * it stands.
 */
package com.payment.www.activity.pos;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.DepositAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.DepositBean;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.view.PosPinPaiChoicDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DepositRecordActivity extends BaseRefreshActivity {
    private DepositAdapter adapter;
    private List<DepositBean> list = new ArrayList<>();
    private LinearLayout searchLayout;
    private RecyclerView recyclerview;
    private EditText edSearch;
    private Dialog dialog;
    /**
     * Brand options for the chooser dialog; each successful getBrand response replaces this list.
     */
    private List<PosChoicDialogBean> list_pp = new ArrayList<>();
    /**
     * Brand sent with every request; it stays null until the user picks one in the chooser.
     */
    private String brand;

    @Override
    protected int getLayout() {
        return R.layout.activity_deposit_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("押金返还");
        initView();
        // The brand list and the first page are fetched as two separate requests; the brand list
        // is used only when the chooser is opened.
        getBrand();
        getData(true);
    }
    private void initView() {
        searchLayout = findViewById(R.id.search_layout);
        edSearch = findViewById(R.id.ed_search);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DepositAdapter(R.layout.item_deposit, list,mContext);
        recyclerview.setAdapter(adapter);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Restart at page 1 so the keyword results replace the list instead of
                    // continuing the earlier paging.
                    mPage = 1;
                    getData(true);
                }
                // Returning false leaves the action unconsumed, so the editor may still apply its
                // default handling.
                return false;
            }
        });
        txtRightBar.setText("品牌选择");
        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only after getBrand has filled list_pp; until then a tap does
                // nothing.
                if(list_pp.size()>0){
                    PosPinPaiChoicDialog posPinPaiChoicDialog = new PosPinPaiChoicDialog();
                    posPinPaiChoicDialog.setList_pp(list_pp);
                    posPinPaiChoicDialog.showChooseDialog(DepositRecordActivity.this, new PosPinPaiChoicDialog.OnClickListener() {
                        @Override
                        public void onClick(String brands) {
                            brand=brands;
                            mPage=1;
                            getData(true);
                        }
                    });

                }


            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    /**
     * When ref is true, setRefreshData replaces the items; when false, it appends them. The
     * keyword is read from the search box at call time, so pull-to-refresh and load-more keep the
     * current filter.
     */
    private void getData(final boolean ref) {
        JsonData postData = JsonData.newMap();
        postData.put("page", mPage);
        postData.put("brand",brand);
        postData.put("keywords",edSearch.getText().toString());
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                // Records sit one level deeper, at response.data.data, and are parsed into
                // DepositBean objects.
                setRefreshData(ref, adapter, GsonUtil.ToList(data.optString("data"), DepositBean.class));
            }

            @Override
            public void onBaseError(String message, String code) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }

        };
        network.post(mContext,"https://api.example/api/v1/pos/pos/get-ya",postData);
    }

    /**
     * 获取品牌
     */
    private void getBrand(){
        JsonData postData = JsonData.newMap();
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // A fresh list is built each time, so a repeated response never duplicates
                // entries.
                list_pp=new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(response.optString("data"), PosChoicDialogBean.class));
            }

            @Override
            public void onBaseError(String message, String code) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }

        };
        network.post(mContext,"https://api.example/api/v1/pos/index/brand",postData);
    }

}
