/*
 * Runs the search screen. Before a search it shows saved history (at most four entries) and a
 * hot-keyword list loaded from the server; after a search it hides those panels and shows the
 * results in a two-column staggered grid. A search can start from the search button, the keyboard
 * search action, a hot keyword or a history entry. Each of these fills edSearch and calls
 * getSerach, which posts the trimmed text with mPage. History is stored under the key
 * "home_search" through SearchHistoryData, and saveSearchHistory keeps it ordered newest first
 * without duplicates. Tapping a result opens the image detail screen when source_id is 1 and the
 * video screen otherwise.
 */
package com.payment.www.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.communityy.ImgDetailsActivity;
import com.payment.www.activity.communityy.tiktok.TikTokActivity;
import com.payment.www.adapter.HistyAdapter;
import com.payment.www.adapter.PubudAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PubuBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.SearchHistoryData;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述:搜索
 */
public class SearchActivity extends BaseRefreshActivity {
    private EditText edSearch;
    private LinearLayout llTop;
    private HistyAdapter histyAdapter;
    private TextView tvSearch;
    private RecyclerView recyclerviewHistory;
    private RecyclerView recyclerviewHot;
    private HistyAdapter hotAdapter;
    private TextView tvHh;
    private LinearLayout llLs;
    private LinearLayout llSeach;
    private PubudAdapter adapter;
    private ImageView ivX;
    /**
     * Filled from storage in initView and bound to the history adapter; later updates reach the
     * adapter through setList instead of this field.
     */
    private List<String> historylist =  new ArrayList<>();
    private List<String> hotlist =  new ArrayList<>();
    private List<PubuBean> list =  new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setChangedListener();
        getHotSerach();
        setOnItemClickListener();
    }

    private void setChangedListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied box matters: both the history and the search panels reappear,
                // even if the history is empty.
                int length = editable.length();
                if(length==0){
                    llLs.setVisibility(View.VISIBLE);
                    llSeach.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        recyclerviewHistory = findViewById(R.id.recyclerview_history);
        SearchHistoryData historyData = new SearchHistoryData();
        // Restores saved history when the screen opens, using the same key that saveSearchHistory
        // and clearHistory use.
        historylist = historyData.getList(mContext, "home_search");
        recyclerviewHistory.setLayoutManager(new GridLayoutManager(mContext,2));
        histyAdapter = new HistyAdapter(R.layout.item_search_history,historylist,mContext);
        recyclerviewHistory.setAdapter(histyAdapter);
        edSearch = findViewById(R.id.ed_search);
        tvSearch = findViewById(R.id.tv_search);
        llLs = findViewById(R.id.ll_ls);
        // With no saved history, the history panel starts hidden.
        if(historylist.size()==0){
            llLs.setVisibility(View.GONE);
        }
        llSeach = findViewById(R.id.ll_seach);
        findViewById(R.id.iv_delect).setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        llTop = findViewById(R.id.ll_top);
        setImmersionBar(llTop);
        recyclerviewHot = findViewById(R.id.recyclerview_hot);
        recyclerviewHot.setLayoutManager(new GridLayoutManager(mContext,2));
        hotAdapter = new HistyAdapter(R.layout.item_search_history,hotlist,mContext);
        recyclerviewHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                edSearch.setText(hotlist.get(i).toString());
                // Unlike a history tap, a hot keyword is recorded in history before the search
                // runs.
                saveSearchHistory(edSearch.getText().toString().trim());
                getSerach(true);
                llSeach.setVisibility(View.GONE);
            }
        });

        tvHh = findViewById(R.id.tv_hh);
        tvHh.setOnClickListener(this);

        // Results use the inherited recyclerview as two vertical staggered columns.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Automatic gap handling is off, so spans are recomputed each time the scroll
                // state changes to close the gaps left between the uneven columns.
                layoutManager.invalidateSpanAssignments();//通知更新布局
            }
        });
        recyclerview.setLayoutManager(layoutManager);
        adapter = new PubudAdapter(R.layout.item_pubu,list,mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // source_id 1 opens the image detail screen; every other value opens the video
                // screen. Both receive the item id as the "id" extra.
                if(list.get(i).getSource_id()==1){
                    mContext.startActivity(new Intent(mContext, ImgDetailsActivity.class).putExtra("id",list.get(i).getId()));
                }else {
                    mContext.startActivity(new Intent(mContext, TikTokActivity.class).putExtra("id",list.get(i).getId()));
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
            }
        });
        //删除关键字
        ivX = findViewById(R.id.iv_x);
        ivX.setOnClickListener(this);

        // The keyboard's search key follows the same steps as the search button.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    // Blank or whitespace-only input shows a toast, and returning true consumes
                    // the key.
                    if (TextUtils.isEmpty(edSearch.getText().toString().trim())){
                        showToast("请输入关键字");
                        return true;
                    }
                    saveSearchHistory(edSearch.getText().toString().trim());
                    llSeach.setVisibility(View.GONE);
                    edSearch.clearFocus();
                    getSerach(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                // Returning false lets the editor continue its default handling after a search,
                // and for actions other than search.
                return false;
            }
        });
    }

    private void setOnItemClickListener() {
        // A history tap searches again without calling saveSearchHistory, so the order of the
        // history stays the same.
        histyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                edSearch.setText(historylist.get(i).toString());
                getSerach(true);
                llSeach.setVisibility(View.GONE);
            }
        });
    }

    private void getHotSerach() {
        JsonData map = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The top-level data field is parsed as a plain list of keyword strings.
                String optString = data.optString("data");
                hotAdapter.setList(GsonUtil.ToList(optString,String.class));
            }

            @Override
            public void onBaseError(String errCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/hot_search", map);
    }

    /**
     * b true resets mPage to 1 for a new search; b false keeps the page that the base class
     * advanced for load-more. The same flag goes to setRefreshData together with the parsed items.
     */
    private void getSerach(boolean b) {
        if(b){
            mPage = 1;
        }
        JsonData map = JsonData.newMap();
        map.put("name",edSearch.getText().toString().trim());
        map.put("page",mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData data1 = data.optJson("data");
                // Results are read from the nested data.data array as PubuBean items.
                setRefreshData(b,adapter,GsonUtil.ToList(data1.optString("data"),PubuBean.class));
            }

            // Nothing is done on error or failure, so the current results stay on screen.
            @Override
            public void onBaseError(String errCode, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/search", map);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Neither refresh handler calls the superclass; paging is handled by getSerach's own
        // reset.
        getSerach(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getSerach(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            // Clearing the text fires afterTextChanged with length 0, which brings the history and
            // search panels back.
            case R.id.iv_x://清空输入的关键字
                edSearch.setText("");
                break;
            case R.id.iv_delect://删除
                clearHistory();
                break;
            // Hides the panels, drops the keyboard and focus, records the keyword and then starts
            // from page 1.
            case R.id.tv_search://搜索
                if (TextUtils.isEmpty(edSearch.getText().toString().trim())){
                    showToast("请输入关键字");
                    return;
                }
                llSeach.setVisibility(View.GONE);
                AppUtil.hideSoftInput( SearchActivity.this);
                edSearch.clearFocus();
                saveSearchHistory(edSearch.getText().toString().trim());
                getSerach(true);
                break;
            // tv_hh reloads the hot keywords.
            case R.id.tv_hh:
                getHotSerach();
                break;
        }
    }

    /**
     * Reads the stored list again instead of using historylist. An existing copy of the keyword is
     * removed, the keyword is put first and the list is cut to four entries. Example: [a,b,c,d] +
     * "c" gives [c,a,b,d]; [a,b,c,d] + "e" gives [e,a,b,c,d], which is trimmed to [e,a,b,c].
     */
    private void saveSearchHistory(String data) {
        String key="home_search";
        List<String> value = new SearchHistoryData().getList(this, key);
        Iterator<String> iterator = value.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            // Equality is exact and case-sensitive; the break relies on at most one copy being
            // stored.
            if (data.equals(s)) {
                // 记录已经存在，移除它
                iterator.remove();
                break;
            }
        }
        value.add(0, data);
        // Only one entry is dropped, since the list grows by exactly one each time.
        if (value.size() > 4) {
            value.remove(value.size() - 1);
        }
        new SearchHistoryData().saveList(this, value, key);
        histyAdapter.setList(value);
        histyAdapter.notifyDataSetChanged();
    }

    private void clearHistory() {
        String key="home_search";
        // Removes the stored history under the shared key and shows an empty list; the history
        // panel itself stays visible.
        AppUtil.sharedPreferencesRemoveValue(this, key);
        List<String> searchValue = new ArrayList<String>();
        histyAdapter.setList(searchValue);
        histyAdapter.notifyDataSetChanged();
    }


}
