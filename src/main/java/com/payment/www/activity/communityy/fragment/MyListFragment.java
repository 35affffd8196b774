/*
 * Shows the current user's posts in a three-column grid, filtered by the status value given at
 * construction, and opens a detail screen when a cell is tapped. The status survives recreation
 * through the saved-instance bundle and is sent with every page request. Pages load through
 * getListData on first view, refresh and load-more, with the inherited page counter reset only on
 * refresh. A child click asks for confirmation and then deletes the post on the server, removing
 * it from the shared list only after a successful reply. setLikeData and setCollect post type 2
 * and drop the row by position on success.
 */
package com.payment.www.activity.communityy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.activity.communityy.ImgDetailsActivity;
import com.payment.www.activity.communityy.tiktok.TikTokActivity;
import com.payment.www.adapter.CommenuntyMyAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshFragment;
import com.payment.www.bean.PubuBean;
import com.payment.www.view.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyListFragment extends BaseRefreshFragment {
    private RecyclerView recyclerview;
    private List<PubuBean> list = new ArrayList<>();
    private CommenuntyMyAdapter adapter;
    /**
     * Sent as the status filter in list requests and also gates the delete dialog; 0 unless the
     * int constructor set it or a saved bundle restored it.
     */
    private int status;
    /**
     * Stored here and passed on to the adapter; this class never reads it itself.
     */
    private int type = 0;

    /**
     * Must be called only after onCreateView has run, since it calls into adapter, which initView
     * creates.
     */
    public void setType(int type) {
        this.type = type;
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    public static MyListFragment newInstance() {
        return new MyListFragment();
    }

    public MyListFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so this value would be lost
     * without the save in onSaveInstanceState and the restore in onCreate.
     */
    public MyListFragment(int status) {
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring here, before onViewCreated triggers the first request, makes the reloaded
            // list use the same status filter.
            status = savedInstanceState.getInt("status");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("status", status);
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
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CommenuntyMyAdapter(R.layout.item_riv, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // source_id 1 opens the image detail screen; any other value opens the video
                // screen, and both receive the post id under the extra "id".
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
                // Only items with status 1 offer deletion
                if (status == 1 )
                    BaseDialog.showContentDialog(mContext, "提示", "请确认删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position and id are read when the dialog's listener runs, not
                            // when the cell was tapped.
                            delect(position, list.get(position).getId());
                        }
                    });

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
        if (ref) mPage = 1;
        JsonData jsonData = JsonData.newMap();
        // Each request carries the status filter, the page and a fixed page size of 20.
        jsonData.put("status", status);
        jsonData.put("page", mPage);
        jsonData.put("page_size", 20);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                // Rows are read from data.lists.data in the response.
                String lists = data.optJson("lists").optString("data");
                setRefreshData(ref, adapter, GsonUtil.ToList(lists, PubuBean.class));
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/my", jsonData);
    }

    private void delect(int position, int id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("community_id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String answer = jsonData.optJson("data").optString("answer");
                // The row is removed locally only after the server confirms. It is looked up by
                // id, so a list reloaded meanwhile still loses the deleted post.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        list.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Errors only raise a toast; the list is left as it was.
                MyListFragment.this.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                MyListFragment.this.showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/community/index/del", jsonData);
    }

    private void setLikeData(int position, int id) {
        JsonData jsonData = JsonData.newMap();
        // Type 2 is always sent with the post id; on success the row at the given position is
        // removed rather than updated.
        jsonData.put("type", 2);
        jsonData.put("community_id", id);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                jsonData.optJson("data");
                // Removal is by index, so the position must still refer to the same row when the
                // response arrives.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {
                MyListFragment.this.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                MyListFragment.this.showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/community/index/like", jsonData);
    }

    private void setCollect(int position, int id) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("community_id", id);
        // Same shape as setLikeData: type 2 with the post id, and on success the row at position
        // is removed from the list.
        jsonData.put("type", 2);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBaseError(String code, String msg) {
                MyListFragment.this.showToast(msg);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                MyListFragment.this.showToast(msg);
            }
        }.post(mContext, "http://api.example/api/v1/community/index/collect", jsonData);
    }
}
