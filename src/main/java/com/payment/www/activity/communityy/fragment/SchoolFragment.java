/*
 * Lists articles for one category id in a vertical list and opens the tapped article's content in
 * a web screen. Each row is bound by an inline adapter that sets time, title and description and
 * loads an image through GlideUtils. Requests carry the page, the category id and a title filter;
 * setSeach replaces the filter and reloads from page 1. The category id is restored from the saved
 * bundle, so a recreated fragment queries the same category.
 */
package com.payment.www.activity.communityy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.SchoolBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends BaseRefreshFragment {
    private RecyclerView recyclerview;
    private List<SchoolBean> list = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Sent as the title filter with every request; changed only through setSeach.
     */
    private String title = "";
    /**
     * Category id sent as cid; 0 unless the int constructor or a saved bundle set it.
     */
    private int cid;

    /**
     * Must run only after onCreateView, because the reload hands its result to the adapter that
     * initView creates.
     */
    public void setSeach(String title) {
        this.title = title;
        // A new search restarts at page 1 with the refresh flag set.
        getListData(true);
    }

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    public SchoolFragment() {
    }

    public SchoolFragment(int category_id) {
        this.cid = category_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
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
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built inline over the field list, so the item click below reads the same
        // rows the adapter was given.
        adapter = new BaseQuickAdapter<SchoolBean, BaseViewHolder>(R.layout.item_school, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SchoolBean item) {
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_desc, item.getDesc());
                // The image URL from the row is loaded into riv_img using this fragment's context.
                GlideUtils.loadImage(SchoolFragment.this.mContext, item.getImage(), (ImageView) helper.getView(R.id.riv_img));
            }
        };
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row's content field, not a URL, is passed to WebActivity together with its
                // title and the flag 1.
                WebActivity.starWebActivity(mContext, list.get(position).getTitle(), list.get(position).getContent(), 1);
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
        jsonData.put("page", mPage);
        jsonData.put("title", title);
        jsonData.put("cid", cid);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // Rows are read from data.data in the response and parsed into SchoolBean objects.
                String lists = data.optString("data");
                setRefreshData(ref, adapter, GsonUtil.ToList(lists, SchoolBean.class));
            }

            // Server errors and failures are ignored, leaving the list as it was.
            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/business/list", jsonData);
    }
}
