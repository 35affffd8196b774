/*
 * Lets the user pick one recipient from a paged, searchable user list and then posts the machines
 * handed in through the "list" extra to that user. onCreate reads the "list" and "type" extras,
 * builds the views and loads page 1. The search action, pull-to-refresh and load-more all go
 * through getData, which fills the shared adapter. The chosen row lives as an index inside the
 * adapter, and getData(true) resets it to -1. The confirm button runs moveMachines, which needs
 * both a machine id and a chosen row, and on success opens PosTransferRecordActivity.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.PosTrasferUserAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.base.PosTransferBean;
import com.payment.www.bean.PosUserBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * pos机划拨--选择人员
 */

public class PosTransferUserActivity extends BaseRefreshActivity {
    private RelativeLayout layoutActivityTitleBar;
    private SmartRefreshLayout refreshLayout;
    private EditText ed_search;
    private TextView btn_qx;
    private TextView btn_sure;
    private PosTrasferUserAdapter adapter;
    /**
     * Backing list shared with the adapter; moveMachines reads the chosen user from it by the
     * adapter's index, so that index must always refer to this list's current contents.
     */
    private List<PosUserBean> list = new ArrayList<>();
    /**
     * Machines chosen on the previous screen; replaced in onCreate by the "list" extra, and each
     * element's id goes into the comma-joined "ids" field.
     */
    private ArrayList<PosTransferBean> listPos = new ArrayList<>();
    /**
     * Falls back to 1 when the intent carries no "type" extra, and is sent unchanged as "type" in
     * moveMachines.
     */
    private int type = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_transfer_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择用户");
        listPos = (ArrayList<PosTransferBean>) getIntent().getSerializableExtra("list");
        type = getIntent().getIntExtra("type", 1);
        initView();
        // Must run after initView, because getData reads adapter and ed_search.
        getData(true);
    }

    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        btn_qx = findViewById(R.id.btn_qx);
        btn_sure = findViewById(R.id.btn_sure);
        btn_qx.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        adapter = new PosTrasferUserAdapter(R.layout.item_pos_user, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Records the tapped row as the single selection.
                PosTransferUserActivity.this.adapter.setIndex(position);
                // Rebinds every row, not just the tapped one, so the previously selected row also
                // redraws as unselected.
                PosTransferUserActivity.this.adapter.notifyItemRangeChanged(0, list.size());
            }
        });
        ed_search = findViewById(R.id.ed_search);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mPage = 1;
                    getData(true);
                    AppUtil.hideSoftInput(ed_search);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_qx:
                finish();
                break;
            case R.id.btn_sure:
                moveMachines();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        getData(false);
    }

    /**
     * With ref true the query restarts at page 1 and the selection is cleared, because the list is
     * about to be replaced and an old index would point at a different user. With ref false the
     * current mPage is sent unchanged.
     */
    private void getData(boolean ref) {
        if (ref) {
            mPage = 1;
            adapter.setIndex(-1);
        }
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        // The current search text goes with every page, so load-more continues the same filter.
        jsonData.put("username", ed_search.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseError(String code, String message) {

            }


            @Override
            public void onBaseOK(JsonData json) {

                JsonData jsonData = json.optJson("data");
                // The user array sits under data.data. It is parsed into PosUserBean and passed,
                // together with ref, to the base class's setRefreshData.
                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optString("data"), PosUserBean.class));
            }

            @Override
            public void onBaseFail(String name, Exception e) {

            }
        }.post(
                mContext,
                "http://api.example/api/v1/pos/pos/underling",
                jsonData);
    }

    /**
     * Joins the machine ids by appending each id plus a comma and then dropping the final comma,
     * e.g. ids 3 and 7 give "3,7," and then "3,7". With no machines the string stays empty and the
     * method does nothing, not even the selection toast.
     */
    private void moveMachines() {
        String ids = "";
        for (int i = 0; i < listPos.size(); i++) {
            ids = ids + listPos.get(i).getId() + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            // The selection check runs only once at least one id exists; -1 means no row is
            // chosen.
            if (adapter.getIndex() == -1) {
                showToast("请选择下拨的用户");
                return;
            }
            JsonData jsonData = JsonData.newMap();
            jsonData.put("type", type);
            // The receiver is looked up in list at the selected position.
            jsonData.put("receive_user_id", list.get(adapter.getIndex()).getId());
            jsonData.put("ids", ids);
            new BaseNetwork() {
                @Override
                public void onBaseError(String code, String message) {

                }

                @Override
                public void onBaseOK(JsonData json) {
                    // On success the record screen opens with user_type "send"; this activity is
                    // not finished.
                    startActivity(new Intent(mContext,PosTransferRecordActivity.class).putExtra("user_type","send"));
                }

                @Override
                public void onBaseFail(String name, Exception e) {

                }
            }.post(
                    mContext,
                    "http://api.example/api/v1/pos/pos/moveMachines",
                    jsonData);
        }
    }
}
