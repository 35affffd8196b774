/*
 * Shows a paged, filterable list of POS machines, with a row of category tabs above it that the
 * server sends in each response. The intent's "id" and "is_team" extras set the starting tab,
 * machine type and scope (own or team). Each of several triggers rebuilds the request state and
 * calls getData: tab clicks, the own/team buttons, the search key, pull-to-refresh, load-more, and
 * the "pos_choic" event posted through mRxManager. getData sends every filter field on each
 * request and passes the page of results to the refresh helper inherited from BaseRefreshActivity.
 */
package com.payment.www.activity.pos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.adapter.PosMyListAdapter;
import com.payment.www.adapter.PosMyTopAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.PosChoicRxjavaBean;
import com.payment.www.bean.PosMainListBean;
import com.payment.www.bean.PosMyBan;
import com.payment.www.util.AppUtil;
import com.payment.www.view.PosMyChoicDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * pos+我的 pos列表页面
 */
public class PosMyActivity extends BaseRefreshActivity {

    private RelativeLayout layoutActivityTitleBar;
    private RecyclerView recyclerviewType;
    private RecyclerView recyclerview;
    private RoundTextView rtvWdjj;
    private RoundTextView rtvTdjj;
    private RoundTextView ivSx;
    private EditText edSearch;

    private PosMyTopAdapter adapter_top;
    private PosMyListAdapter adapter;
    private List<PosMyBan> list_top = new ArrayList<>();
    private List<PosMainListBean> list = new ArrayList<>();

    /**
     * Scope of the list; the rtv_wdjj and rtv_tdjj buttons set it to 0 or 1 and highlight the
     * matching button.
     */
    private int is_team = 0;//默认我的0 团队传1
    /**
     * Index of the selected category tab, sent as title_type. The tab adapter's selected index is
     * copied into it.
     */
    private int title_type = 0;
    private String brand;
    private String start;
    private String end;
    private String is_activated;
    private String order;//排序方案
    private String merch_type;//机器类型
    private PosMyChoicDialog dialog;
    /**
     * Raw "id" extra. "-2" means preselect the third tab, "-1" means no machine type, and any
     * other value becomes merch_type. getData clears it once the "-2" preselection has been
     * applied.
     */
    private String merchId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchId = getIntent().getStringExtra("id");
        is_team = getIntent().getIntExtra("is_team", 0);
        // Sets title_type before the first request, so that request already asks for tab 2's data
        // and matches the highlight getData applies later.
        if (merchId != null && merchId.equals("-2")) {
            title_type = 2;
        }
        if (merchId != null && (!merchId.equals("-2"))) {
            if (!merchId.equals("-1")) {//-1 和 -2 以外的 id 作为机器类型传递
                merch_type = merchId;
            }
        }
        setTitle("机具状态");
        initView();
        getData(true);
        // Filter dialog results arrive as a "pos_choic" event. They replace every filter field,
        // including merch_type, reset the tabs to index 0, and reload from page 1.
        mRxManager.on("pos_choic", new Consumer<PosChoicRxjavaBean>() {
            @Override
            public void accept(PosChoicRxjavaBean posChoicRxjavaBean) throws Exception {
                // Closes the dialog that the iv_sx click opened, if one exists.
                if (dialog != null) {
                    dialog.dismiss();
                }
                brand = posChoicRxjavaBean.getBrand();
                start = posChoicRxjavaBean.getStart();
                end = posChoicRxjavaBean.getEnd();
                is_activated = posChoicRxjavaBean.getIs_activated();
                order = posChoicRxjavaBean.getOrder();
                merch_type = posChoicRxjavaBean.getMerch_type();
                adapter_top.setIndex(0);
                title_type = adapter_top.getIndex();
                adapter_top.notifyDataSetChanged();
                getData(true);
            }
        });
    }

    private void initView() {
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        recyclerviewType = findViewById(R.id.recyclerview_type);
        recyclerview = findViewById(R.id.recyclerview);

        // Category tabs are laid out five per row.
        recyclerviewType.setLayoutManager(new GridLayoutManager(mContext, 5));
        adapter_top = new PosMyTopAdapter(R.layout.item_pos_my_top, list_top, mContext);
        recyclerviewType.setAdapter(adapter_top);
        adapter_top.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Changing tabs clears every dialog filter and merch_type, so a tab shows its full
                // unfiltered list, still scoped by is_team and the search text.
                adapter_top.setIndex(position);
                title_type = adapter_top.getIndex();
                adapter_top.notifyDataSetChanged();
                merch_type = "";
                brand = "";
                start = "";
                end = "";
                is_activated = "";
                order = "";
                getData(true);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PosMyListAdapter(R.layout.item_pos_my_list, list, mContext);
        recyclerview.setAdapter(adapter);
        rtvWdjj = findViewById(R.id.rtv_wdjj);
        rtvTdjj = findViewById(R.id.rtv_tdjj);
        ivSx = findViewById(R.id.iv_sx);
        rtvWdjj.setOnClickListener(this);
        rtvTdjj.setOnClickListener(this);
        ivSx.setOnClickListener(this);
        edSearch = findViewById(R.id.ed_search);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; the typed text itself is read inside
                // getData. Returning false leaves the event to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(true);
                    AppUtil.hideSoftInput(edSearch);
                }
                return false;
            }
        });
        // The starting highlight follows the "is_team" extra, which defaults to 0 (own).
        if (is_team == 0) {
            rtvWdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
            rtvTdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            rtvWdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
            rtvTdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rtv_wdjj:
                is_team = 0;
                rtvWdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                rtvTdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                getData(true);
                break;
            case R.id.rtv_tdjj:
                is_team = 1;
                rtvWdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                rtvTdjj.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFFFA15D));
                getData(true);
                break;
            case R.id.iv_sx:
                // Blocks the filter button for 500 ms after a tap so a quick double tap cannot
                // open two dialogs.
                ivSx.setClickable(false);
                dialog = new PosMyChoicDialog();
                dialog.setManager(getSupportFragmentManager());
                dialog.showChooseDialog(this);
                ivSx.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivSx.setClickable(true);
                    }
                }, 500);
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData(false);
    }

    private void getData(final boolean ref) {
        if (ref) {
            // A refresh restarts at page 1. Load-more keeps the current mPage, which the base
            // class manages.
            mPage = 1;
        }
        JsonData map = JsonData.newMap();
        map.put("is_team", is_team);
        map.put("page", mPage);
        map.put("title_type", title_type);
        map.put("brand", brand);
        map.put("start", start);
        // merch_type is sent only when it is non-empty; the other filter fields are always put in
        // the map, even when null or empty.
        if (!TextUtils.isEmpty(merch_type)) {
            map.put("merch_type", merch_type);
        }
        map.put("end", end);
        map.put("is_activated", is_activated);
        map.put("order", order);
        // The search box text is sent on every request, so paging and tab changes keep the current
        // keyword.
        map.put("keywords", edSearch.getText().toString());
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData opt = data.optJson("data");
                // The tab row is rebuilt from each response's title_field, so the server can
                // change the set of tabs between requests.
                adapter_top.setList(GsonUtil.ToList(opt.optString("title_field"), PosMyBan.class));
                if (merchId != null && merchId.equals("-2") && adapter_top.getItemCount() > 2) {//id 为 -2 时选中第三个分类

                    adapter_top.setIndex(2);
                    adapter_top.notifyDataSetChanged();
                    // Clearing merchId makes the preselection happen only once, so later responses
                    // leave the user's tab choice alone. The preselection also needs at least
                    // three tabs, so that index 2 exists.
                    merchId = "";
                }
                // Results sit two levels deep (data.data.data). Passing ref tells the base helper
                // whether this is a fresh first page or the next page to append.
                setRefreshData(ref, adapter, GsonUtil.ToList(opt.optJson("data").optString("data"), PosMainListBean.class));

            }

            // Errors and failures are ignored, so the list keeps whatever it last showed.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://api.example/api/v1/pos/my-pos/index", map);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_po_my;
    }

}
