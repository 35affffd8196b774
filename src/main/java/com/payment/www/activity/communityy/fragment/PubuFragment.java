/*
 * Shows the posts of one category in a two-column staggered grid, with a like toggle on each cell
 * and a tap that opens the post. category_id is set by the int constructor, kept across recreation
 * through the saved bundle, and sent with every page request. getListData loads the first page
 * from onViewCreated and is reused for refresh and load-more. A tap on the registered count view
 * posts a toggle to the server but leaves the local row unchanged, so the shown state only moves
 * on the next reload.
 */
package com.payment.www.activity.communityy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.payment.www.adapter.PubudAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.PubuBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PubuFragment extends BaseRefreshFragment {
    private RecyclerView recyclerview;
    private List<PubuBean> list = new ArrayList<>();
    private PubudAdapter adapter;
    /**
     * Zero when built with the no-argument constructor and not restored from a saved bundle.
     */
    private int category_id;

    public static PubuFragment newInstance() {
        return new PubuFragment();
    }

    public PubuFragment() {
    }

    public PubuFragment(int category_id) {
        this.category_id = category_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            category_id = savedInstanceState.getInt("category_id");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("category_id", category_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pubu, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListData(true);
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not rearrange items on its own to close
        // column gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Invalidating span assignments whenever the scroll state changes makes the next
                // layout pass recompute which column each item goes in, balancing the two columns
                // without automatic gap handling.
                layoutManager.invalidateSpanAssignments();
            }
        });
        recyclerview.setLayoutManager(layoutManager);
        adapter = new PubudAdapter(R.layout.item_pubu, list, mContext);
        recyclerview.setAdapter(adapter);
        // Only the tv_num view inside each cell is registered for child clicks; taps elsewhere in
        // the cell go to the item click listener.
        adapter.addChildClickViewIds(R.id.tv_num);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // source_id 1 opens the image detail screen, any other value the video screen,
                // both with the post id under "id".
                if (list.get(position).getSource_id() == 1) {
                    mContext.startActivity(new Intent(mContext, ImgDetailsActivity.class).putExtra("id", list.get(position).getId()));
                } else {
                    mContext.startActivity(new Intent(mContext, TikTokActivity.class).putExtra("id", list.get(position).getId()));

                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // action 1 is sent when the row's like flag is not 1 and 2 when it is; for example
                // a flag of 0 sends 1.
                int action = 1;
                if (list.get(position).getIs_like() == 1) {
                    action = 2;
                }
                // The flag read here is not updated after the request, so repeated taps before a
                // reload send the same action.
                setCollect(action, list.get(position).getId(), position);
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getListData(false);
    }

    private void getListData(boolean ref) {
        // Only a refresh resets the page to 1; load-more keeps the inherited page value.
        if (ref) mPage = 1;
        JsonData jsonData = JsonData.newMap();
        jsonData.put("category_id", category_id);
        jsonData.put("page", mPage);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // Unlike the my-posts and follow lists, rows here are read from data.data rather
                // than data.lists.data.
                String lists = data.optString("data");

                setRefreshData(ref, adapter, GsonUtil.ToList(lists, PubuBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/search", jsonData);
    }

    private void setCollect(int action, int id, int position) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("community_id", id);
        jsonData.put("type", action);
        new BaseNetwork() {
            // A successful reply changes nothing locally; neither the like flag nor the adapter is
            // touched.
            @Override
            public void onBaseOK(JsonData jsonData) {

            }

            @Override
            public void onBaseError(String code, String msg) {
                PubuFragment.this.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                PubuFragment.this.showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/community/index/collect", jsonData);
    }
}
