/*
 * Shows a help centre: question categories appear in a four-column grid, and a paged list below
 * holds the questions for the current category and search text. On start the categories are
 * loaded, the first one is selected and its list is fetched. Tapping a category, submitting a
 * search or pulling to refresh all call getListData, which reads the shared cid and the search
 * box. Tapping a question opens its title and content in WebActivity.
 */
package com.payment.www.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.adapter.HelpFunAdapter;
import com.payment.www.adapter.HelpListAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.HelpFunBean;
import com.payment.www.util.AppUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseRefreshActivity {

    private RelativeLayout layoutActivityTitleBar;
    private RecyclerView recyclerviewTop;
    private RecyclerView recyclerview;
    private HelpFunAdapter adapter_fun;
    private HelpListAdapter adapter;
    private TextView tvTitle;
    private List<HelpFunBean> list_top=new ArrayList<>();
    private List<HelpFunBean> list=new ArrayList<>();
    /**
     * Current category id; 0 means no category filter is sent.
     */
    private int cid=0;
    private EditText edSearch;
    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帮助中心");
        initView();
        getCategoryData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }

    private void initView() {
        layoutActivityTitleBar = (RelativeLayout) findViewById(R.id.layout_activity_title_bar);
        recyclerviewTop = (RecyclerView) findViewById(R.id.recyclerview_top);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerviewTop.setLayoutManager(new GridLayoutManager(mContext,4));
        adapter_fun=new HelpFunAdapter(R.layout.item_help_function,list_top,mContext);
        recyclerviewTop.setAdapter(adapter_fun);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new HelpListAdapter(R.layout.item_help_list,list,mContext);
        recyclerview.setAdapter(adapter);
        adapter_fun.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Selecting a category stores its id, shows its name as the section title and
                // reloads from page 1.
                cid=list_top.get(i).getId();
                tvTitle.setText(list_top.get(i).getName());
                    mPage=1;
                getListData(true);

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Opens the tapped question's title and content in the web screen.
                WebActivity.starWebActivity(mContext,list.get(i).getTitle(),list.get(i).getContent(),1);

            }
        });
        // tvTitle is assigned after the listeners are registered; this works because those
        // listeners only run on later user input or network replies.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        edSearch = (EditText) findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action reloads page 1 using the current text; returning
                // false still lets the default editor action run.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    getListData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
    }

    private void getCategoryData() {
        JsonData jsonData= JsonData.newMap();
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData data) {
               // Replaces the category grid, selects the first category when there is one, and
               // always loads the list, with no cid filter when no categories came back.
               adapter_fun.setList(GsonUtil.ToList(data.optString("data"),HelpFunBean.class));
                if (adapter_fun.getData().size()>0){
                    cid=adapter_fun.getData().get(0).getId();
                    tvTitle.setText(list_top.get(0).getName());
                }
                getListData(true);

            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String errMsg, Exception e) {

            }
        }.post(mContext,"http://server.example/api/v1/center/question/category"

                ,jsonData);



    }
    /**
     * Sends the optional category, the search text and a page number, and hands the parsed rows
     * and the ref flag to setRefreshData.
     */
    private void getListData(boolean ref) {
        JsonData jsonData= JsonData.newMap();
        if (cid!=0){
            jsonData.put("cid",cid);
        }
        jsonData.put("title",edSearch.getText().toString());
        // ref true asks for page 1 without changing mPage; the category tap resets mPage itself
        // before calling.
        jsonData.put("page",ref?1:mPage);
        new BaseNetwork(){
            @Override
            public void onBaseOK(JsonData data) {
                // Question rows are read from the nested data.data field as HelpFunBean.
                setRefreshData(ref,adapter, GsonUtil.ToList(data.optJson("data").optString("data"),HelpFunBean.class));

            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String errMsg, Exception e) {

            }
        }.post(mContext,"http://server.example/api/v1/center/question/index"
                ,jsonData);


    }

}
