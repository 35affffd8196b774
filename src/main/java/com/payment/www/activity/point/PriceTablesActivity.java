/*
 * Shows a price table with a fixed left column beside a horizontally scrolling content area, under
 * a row of column titles. onCreate binds the views, then starts two separate requests: one for the
 * column titles, which runs once, and one for the rows. Both row adapters are built over the same
 * tableItemList, so left cell i and content row i come from the same TableItem. A search, started
 * either from the keyboard's search action or the search text view, re-sends the row request with
 * the trimmed bank name and rebuilds both adapters, and the titles stay as they are.
 */
package com.payment.www.activity.point;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.payment.www.R;
import com.payment.www.adapter.TableLeftAdapter;
import com.payment.www.adapter.TableRightAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.TableItem;
import com.payment.www.util.AppUtil;
import com.payment.www.view.LinkageScrollView;
import com.payment.www.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单价表
 */
public class PriceTablesActivity extends BaseActivity {

    private LinearLayout llTitle;
    private LinearLayout leftTitleContainer;
    private LinkageScrollView scTitle;
    private LinearLayout leftContainer;
    private MyListView leftList;
    private LinkageScrollView scContent;
    private MyListView contentList;

    private TableLeftAdapter tableLeftAdapter;
    private TableRightAdapter tableRightAdapter;
    private EditText etSearch;
    private TextView tvSearch;
    private RelativeLayout rlSearch;
    private RelativeLayout rltop;
    /**
     * Titles are only ever appended to, and getBankTitle runs once per screen, so each title is
     * added once.
     */
    private List<String> list_title = new ArrayList<>();
    /**
     * This list is replaced by a new list on each row response rather than filled in place, which
     * is why setAdapter builds new adapters each time.
     */
    private List<TableItem> tableItemList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_price_tables;
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // Turns off the base title bar, because this layout brings its own top bar with a back
        // arrow and a search box.
        setTitleBarEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The two requests are independent and their responses may arrive in either order, because
        // titles and rows fill separate views.
        getBankTitle();
        getBankList();
    }

    private void initView() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        leftTitleContainer = (LinearLayout) findViewById(R.id.left_title_container);
        scTitle = (LinkageScrollView) findViewById(R.id.sc_title);
        leftContainer = (LinearLayout) findViewById(R.id.left_container);
        leftList = (MyListView) findViewById(R.id.left_list);
        scContent = (LinkageScrollView) findViewById(R.id.sc_content);
        contentList = (MyListView) findViewById(R.id.content_list);
        // Each LinkageScrollView is handed the other, so the link between the title strip and the
        // content area is set in both directions.
        scTitle.setScrollView(scContent);
        scContent.setScrollView(scTitle);
        leftList.setScaleY(contentList.getScaleY());
        contentList.setScaleY(leftList.getScaleY());
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        // ivBack is not declared in this class, so it is a field inherited from BaseActivity.
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rltop = (RelativeLayout) findViewById(R.id.rltop);
        setImmersionBar(rltop);
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the rows. Returning false in every
                // case lets the editor's default action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getBankList();
                    AppUtil.hideSoftInput(etSearch);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                SdkUtil.hideSoftInput(PriceTablesActivity.this);
                getBankList();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * New adapters are created on each call, and both wrap the current tableItemList, because a
     * fresh row response replaces that list.
     */
    private void setAdapter() {
        tableLeftAdapter = new TableLeftAdapter(mContext, tableItemList);
        leftList.setAdapter(tableLeftAdapter);
        tableLeftAdapter.notifyDataSetChanged();

        tableRightAdapter = new TableRightAdapter(mContext, tableItemList);
        contentList.setAdapter(tableRightAdapter);
        tableRightAdapter.notifyDataSetChanged();
    }

    private void getBankTitle() {
        JsonData params = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optString("data");
                // With a response holding three title strings, three item_bank_title views are
                // inflated and added to llTitle in the same order.
                list_title.addAll(GsonUtil.ToList(data, String.class));
                for (int i = 0; i < list_title.size(); i++) {
                    View inflate = getLayoutInflater().inflate(R.layout.item_bank_title, null);
                    TextView tvTitle = inflate.findViewById(R.id.tv_title);
                    tvTitle.setText(list_title.get(i).toString());
                    llTitle.addView(inflate);
                }
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                // Both network failures and error responses show the message as a toast.
                showToast(msg);
            }

            @Override
            public void onBaseError(String data, String msg) {
                showToast(msg);
            }
        }.post(mContext, "https://api.test.example/api/v1/bankintegral/bank_integral/getTitle", params);
    }

    private void getBankList() {
        JsonData params = JsonData.newMap();
        // The search box is read each time this runs, trimmed of surrounding spaces, so input of "
        // ABC " is sent as bank_name "ABC".
        params.put("bank_name", etSearch.getText().toString().trim());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // The data field is read as a JSON array string and parsed into TableItem rows.
                String dataArray = jsonData.optString("data");
                tableItemList = GsonUtil.ToList(dataArray, TableItem.class);
                setAdapter();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }

            @Override
            public void onBaseError(String data, String msg) {

            }
        }.post(mContext, "https://api.test.example/api/v1/bankintegral/bank_integral/getBankList", params);
    }
}
