/*
 * Gives fragments a host context, an RxManager, a pull-to-refresh layout and the same paging logic
 * as BaseRefreshActivity. onCreateView captures the activity and replaces the RxManager;
 * onViewCreated then finds refreshLayout in the subclass's view and registers this fragment for
 * refresh and load-more. setRefreshData installs or appends a batch, closes the matching indicator
 * and advances mPage.
 */
package com.payment.www.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bankschase.baselibrary.baserx.RxManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.payment.www.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BaseRefreshFragment extends Fragment implements View.OnClickListener
        , OnRefreshListener, OnLoadMoreListener {

    protected Context mContext;
    public RxManager mRxManager;


    public RefreshLayout refreshRefresh;       //RefreshLayout控件

    public int mPage = 1;                   //默认页码为1

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // onCreateView can run more than once on the same instance, for example when a fragment's
        // view is rebuilt on return from the back stack, so the earlier manager is cleared before
        // being replaced.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        // Returns null as no layout id reaches Fragment's constructor, and onViewCreated only runs
        // for a non-null view, so subclasses must return a view containing refreshLayout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setImmersionBar(View titleBar) {
        ImmersionBar.setTitleBar(this, titleBar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        refreshRefresh = view.findViewById(R.id.refreshLayout);
        refreshRefresh.setEnableLoadMoreWhenContentNotFull(false);
        refreshRefresh.setEnableFooterFollowWhenNoMoreData(true);
        //添加下拉刷新及上拉加载
        refreshRefresh.setOnRefreshListener(this);
        refreshRefresh.setOnLoadMoreListener(this);
    }


    /**
     * 设置接口数据 集合类型
     *
     * @param isRefresh
     * @param baseQuickAdapter
     * @param fileList
     */
    public void setRefreshData(boolean isRefresh, BaseQuickAdapter baseQuickAdapter, List fileList) {
        //是否刷新
        if (isRefresh) {
            mPage = 1;
            //刷新清空数据
            baseQuickAdapter.getData().clear();
            //重置所有刷新状态
            refreshRefresh.resetNoMoreData();
        }
        //刷新列表
        boolean wasEmpty = baseQuickAdapter.getData().size() == 0;
        // Same flow as the activity version: an empty adapter takes the whole batch and closes the
        // pull-down indicator, and wasEmpty keeps that batch from being appended again below.
        if (baseQuickAdapter.getData().size() == 0) {
            baseQuickAdapter.setList(fileList);
            //关闭下拉刷新
            refreshRefresh.finishRefresh();
        }
        //设置缺省页提示
        if (baseQuickAdapter.getData().size() == 0) {
            setEmptyView(baseQuickAdapter);
            //关闭下拉刷新
            refreshRefresh.finishRefresh();
        }
        //加载更多
        if (!isRefresh && !wasEmpty && fileList.size() != 0) {
            baseQuickAdapter.addData(fileList);
            //关闭上拉加载
            refreshRefresh.finishLoadMore();
        }
        //没有加载到数据
        if (fileList.size() == 0) {
            refreshRefresh.finishLoadMoreWithNoMoreData();
        }
        // The empty layout is set only when the adapter is empty after the batch, not on every
        // call as in the activity version.
        baseQuickAdapter.notifyDataSetChanged();
        // Advances on every call: a refresh with 20 rows leaves mPage at 2, and an empty load-more
        // after it moves it to 3.
        mPage++;
    }

    /**
     * 设置空页面
     *
     * @param baseQuickAdapter
     */
    public void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * 打开Activity
     *
     * @param className
     */
    public void startIntent(Class<?> className) {
        Intent intent = new Intent(mContext, className);
        startActivity(intent);
    }

    /**
     * 提示框
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;

    }

    @Override
    public void onClick(View view) {

    }
}
