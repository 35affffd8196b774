/*
 * Lists POS terminals that can be moved to another user, lets the user tick them one at a time or
 * all at once, and passes the ticked ones with the deposit type to PosTransferUserActivity.
 * onCreate reads the type, wires the views, starts the brand request and loads page one. Every
 * reload goes through getData, whose success handler hands the rows to setRefreshData and calls
 * getNum to bring the counter and select-all icon in line. The selection lives in each bean's
 * flag, so the list is what getNum, the select-all toggle and the confirm button all read. The
 * brand choice and the search keywords are kept as filters and resent with every request.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.PosTrasferAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.base.PosTransferBean;
import com.payment.www.bean.PosChoicDialogBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.PopupPinpaiDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosTransferActivity extends BaseRefreshActivity {

    private ImageView ivQx;
    private TextView tvNumChoic, btnSure, tvTotal, tvAllocate;
    private RecyclerView recyclerview;
    private PosTrasferAdapter adapter;
    /**
     * The adapter is built on this same list object, so flag changes made here are what the rows
     * draw after a notify.
     */
    private List<PosTransferBean> list = new ArrayList<>();

    /**
     * True when every row is ticked; getNum recomputes it and the select-all button flips it.
     */
    private boolean flag = false;
    private int num = 0;
    /**
     * Product type filter sent with every list request; null until a brand is picked in the
     * dialog.
     */
    private String brand;
    /**
     * Brand options for the picker; stays null until getBrand's request succeeds.
     */
    private List<PosChoicDialogBean> list_pp;

    /**
     * 1 for the deposit case, any other value for the no-deposit case; forwarded unchanged to the
     * next screen.
     */
    private int type = 0;
    private EditText edSearch;

    private LinearLayout llPp;
    private RelativeLayout layoutActivityTitleBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_transfer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is absent, so the deposit title is shown.
        type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            setTitle("有押金下拨");
        } else {
            setTitle("无押金下拨");
        }

        // Clears the inherited right-hand title bar action and gives it a listener that does
        // nothing.
        txtRightBar.setText("");
        txtRightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initView();
        // The brand request and the first page load are both started here; the list load does not
        // wait for the brands.
        getBrand();
        getData(true);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosTrasferAdapter(R.layout.item_pos_xiabo, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles only the tapped row's flag, then redraws and recounts.
                list.get(position).setFlag(!list.get(position).isFlag());
                adapter.notifyDataSetChanged();
                getNum();
            }
        });

        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        tvTotal = findViewById(R.id.tv_total);
        tvAllocate = findViewById(R.id.tv_allocate);
        ivQx = findViewById(R.id.iv_qx);
        tvNumChoic = findViewById(R.id.tv_num_choic);

        btnSure = findViewById(R.id.btn_sure);
        ivQx.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        edSearch = findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads, from page one with the current text;
                // returning false leaves the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });

        llPp = findViewById(R.id.ll_pp);
        llPp.setOnClickListener(this);

    }

    /**
     * Counts ticked rows and sets flag only when the count equals the list size. Example: 5 rows
     * with 5 ticked gives num 5 and the filled icon; untick one and num 4 brings back the empty
     * icon. With an empty list, num 0 equals size 0, so flag becomes true and the filled icon
     * shows.
     */
    private void getNum() {
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag()) {
                num++;
            }
        }

        if (num == list.size()) {
            flag = true;
            ivQx.setImageResource(R.mipmap.ic_quan_2);
        } else {
            flag = false;
            ivQx.setImageResource(R.mipmap.ic_quan_1);
        }
        tvNumChoic.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_pp:
                PopupPinpaiDialog dialog = new PopupPinpaiDialog(mContext);
                // Passes whatever list_pp holds at tap time, which is null if the brand request
                // has not finished.
                dialog.setList_pp(list_pp);
                dialog.setOnClockIndex(new PopupPinpaiDialog.onClockIndex() {
                    @Override
                    public void onClock(String brand_text) {
                        // Picking a brand replaces the filter and reloads from page one.
                        brand = brand_text;
                        getData(true);
                    }
                });
                dialog.showPopWindow(layoutActivityTitleBar);
                break;

            case R.id.iv_qx: {
                // The toggled value is written into every row; getNum then recomputes flag from
                // those rows, which for a non-empty list leaves it unchanged.
                flag = !flag;
                if (flag) {
                    ivQx.setImageResource(R.mipmap.ic_quan_2);
                } else {
                    ivQx.setImageResource(R.mipmap.ic_quan_1);
                }

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFlag(flag);
                }
                getNum();

                adapter.notifyDataSetChanged();
                break;
            }

            case R.id.btn_sure: {
                // Collects ticked rows in list order; if none are ticked, nothing is sent and a
                // toast asks the user to choose terminals.
                List<PosTransferBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFlag()) {
                        list1.add(list.get(i));
                    }
                }
                if (list1.size() > 0) {
                    // ArrayList is Serializable, so the cast lets the selection travel as an
                    // intent extra, together with the unchanged type.
                    startIntent(new Intent(mContext, PosTransferUserActivity.class).putExtra("list", (Serializable) list1).putExtra("type", type));
                } else {
                    showToast("请选择机具");
                }
                break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    private void getData(boolean ref) {

        // Only a refresh resets the page; a load-more request keeps the current mPage.
        if (ref) {
            mPage = 1;
        }

        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        // brand and the search text are read at call time, so every reload carries the latest
        // filters.
        jsonData.put("product_type", brand);
        jsonData.put("keywords", edSearch.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                // total and allocate are shown as the server sends them; the rows come from the
                // nested pos.data array.
                tvTotal.setText(jsonData.optString("total"));
                tvAllocate.setText(jsonData.optString("allocate"));

                setRefreshData(ref, adapter, GsonUtil.ToList(jsonData.optJson("pos").optString("data"), PosTransferBean.class));
                // Loaded rows carry their own flags, so the counter is recomputed after each load.
                getNum();
            }

            @Override
            public void onBaseError(String error, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/canMoveOrderDetails", jsonData);

    }

    private void getBrand() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // Built as a new list on each success, so a later response would replace the
                // options.
                list_pp = new ArrayList<>();
                list_pp.addAll(GsonUtil.ToList(data.optString("data"), PosChoicDialogBean.class));
            }

            @Override
            public void onBaseError(String error, String message) {

            }

            @Override
            public void onBaseFail(String message, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/index/brand", jsonData);
    }
}
