/*
 * Extends the base screen setup with a pull-to-refresh list: onCreate inflates the subclass
 * layout, wires the title bar and immersion styling, then finds refreshLayout and recyclerview and
 * registers this activity for refresh and load-more events. mPage tracks the next page to request;
 * onRefresh resets it to 1 and setRefreshData advances it after each batch. setRefreshData takes a
 * fetched batch, replaces or appends adapter data and closes the matching indicator.
 */
package com.payment.www.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.RxManager;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.payment.www.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRefreshActivity extends AppCompatActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {
    protected RxManager mRxManager;
    protected Context mContext;
    private boolean mTitleBarEnable = true;
    protected RelativeLayout mLayoutTitleBar;
    public ImageView ivBack;
    private TextView titleBar;
    public TextView txtRightBar;
    public ImageView ivRightBar;

    public RefreshLayout refreshRefresh;       //RefreshLayout控件
    public RecyclerView recyclerview;           //可刷新控件
    /**
     * Page number to send next; starts at 1 and is reset by onRefresh and by setRefreshData on a
     * refresh.
     */
    public int mPage = 1;                   //默认页码为1

    protected abstract int getLayout();

    protected void onSettingBaseActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSettingBaseActivity();
        setContentView(getLayout());

        mContext = this;
        initTitle();
        mRxManager=new RxManager();
        initImmersionBar();

        //初始化控件
        refreshRefresh = findViewById(R.id.refreshLayout);
        // Load-more is not triggered while the list is shorter than the screen, and once no more
        // data is flagged the footer follows the last item.
        refreshRefresh.setEnableLoadMoreWhenContentNotFull(false);
        refreshRefresh.setEnableFooterFollowWhenNoMoreData(true);
        recyclerview = findViewById(R.id.recyclerview);
        //添加下拉刷新及上拉加载
        refreshRefresh.setOnRefreshListener(this);
        refreshRefresh.setOnLoadMoreListener(this);

        if (mTitleBarEnable) {
            mLayoutTitleBar = findViewById(R.id.layout_activity_title_bar);
            setImmersionBar(mLayoutTitleBar);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }


    public void setImmersionBar(View titleBar) {
        ImmersionBar.setTitleBar(this, titleBar);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Subclasses overriding this should call super or reset mPage themselves so the next fetch
        // starts at page 1.
        mPage = 1;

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
            // A refresh empties the adapter and clears the no-more-data footer, so the new batch
            // is installed with setList below as if the list were new.
            mPage = 1;
            //刷新清空数据
            baseQuickAdapter.getData().clear();
            //重置所有刷新状态
            refreshRefresh.resetNoMoreData();
        }
        //刷新列表
        boolean wasEmpty = baseQuickAdapter.getData().size() == 0;
        // An empty adapter, after a refresh or on a first load, takes the batch wholesale and
        // closes the pull-down indicator; wasEmpty keeps the append branch from adding that same
        // batch a second time.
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
        if (!isRefresh && !wasEmpty && baseQuickAdapter.getData().size() != 0 && fileList.size() != 0) {
            // Appends only on a load-more into a non-empty list with a non-empty batch; for
            // example 10 rows plus a batch of 10 gives 20 rows and closes the load-more indicator.
            baseQuickAdapter.addData(fileList);
            //关闭上拉加载
            refreshRefresh.finishLoadMore();
        }
        //没有加载到数据
        if (fileList.size() == 0) {
            // Any empty batch, from refresh or load-more, flags the end of the list so the footer
            // stops offering more pages.
            refreshRefresh.finishLoadMoreWithNoMoreData();
        }
        setEmptyView(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        // Advances on every call, including an empty batch: a refresh with 10 rows leaves mPage at
        // 2, a load-more of 10 moves it to 3, and a following empty load-more to 4.
        mPage++;
    }
    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mTitleBarEnable) {
            ivBack = findViewById(R.id.iv_back);
            titleBar = findViewById(R.id.title_bar);
            txtRightBar = findViewById(R.id.txtRight_bar);
            ivRightBar = findViewById(R.id.iv_right_bar);
            // Unlike BaseActivity, the right icon is wired to this activity's onClick, so the
            // layout must contain iv_right_bar and subclasses handle its taps by overriding
            // onClick.
            ivRightBar.setOnClickListener(this);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * 设置标题
     *
     * @param charSequence
     */
    protected void setTitle(String charSequence) {
        titleBar.setText(charSequence);
    }
    /**
     * 是否要用系统头部
     *
     * @param pTitleBarEnable
     */
    protected void setTitleBarEnable(boolean pTitleBarEnable) {
        this.mTitleBarEnable = pTitleBarEnable;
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
     * 打开Activity
     *
     * @param intent
     */
    public void startIntent(Intent intent) {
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

    /**
     * 设置空页面
     *
     * @param baseQuickAdapter
     */
    public void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setEmptyView(R.layout.layout_empty);
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)  // 是否解决软件盘和底部栏重叠的问题
                .keyboardMode(0)
                .navigationBarColor(R.color.color_black)
                .navigationBarWithKitkatEnable(false).init();
        SdkUtil.setStatusBarTextColor(this, false);
    }

    /**
     * Sends mPage as the page field of a JSON post; onBaseOK reads the data object of a reply
     * whose code is "200".
     */
    private void getData(boolean isRefresh) {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("page", mPage);
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData commJson = data.optJson("data");
            }

            @Override
            public void onBaseError(String code, String message) {

            }

            @Override
            public void onBaseFail(String e, Exception ex) {

            }
        };

        String url = "http://api.example/api/v1/bankintegral/bank_integral/data";

        baseNetwork.post(mContext, url, jsonData);
    }
}
