/*
 * Shows the user's name and avatar above a paged list of won prizes. The header is filled in
 * initView from AppUtil's user info without any request. The list is fetched page by page from the
 * prize list endpoint and passed to the base class's setRefreshData with a flag marking refresh or
 * load-more. A tap reported through the adapter's listener opens an image popup anchored to the
 * title bar, starting at the tapped image.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.payment.www.R;
import com.payment.www.adapter.BoxPrizeLibraryAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxPrizeBean;
import com.payment.www.bean.UserInfoBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.PopupImgWindowDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BoxPrizeLibraryActivity extends BaseRefreshActivity {

    private CircleImageView civHeader;
    private TextView tvName;
    private RecyclerView recyclerview;
    private BoxPrizeLibraryAdapter adapter;
    /**
     * Backing list handed to the adapter; it starts empty and is filled only through
     * setRefreshData.
     */
    private List<BoxPrizeBean> list = new ArrayList<>();
    private RelativeLayout layoutActivityTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的奖品");
        initView();
        getPrizeData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getPrizeData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getPrizeData(false);
    }

    private void initView() {
        civHeader = findViewById(R.id.civ_header);
        tvName = findViewById(R.id.tv_name);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BoxPrizeLibraryAdapter(R.layout.item_box_prize, list, mContext);
        // The title bar is the anchor for the image popup, so it is bound here, before any tap can
        // reach the listener below.
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        recyclerview.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                PopupImgWindowDialog addPopupWindow = new PopupImgWindowDialog(mContext);
                // The adapter handed to this listener is read as holding image entries, not
                // BoxPrizeBean rows; their URLs are collected in the same order as the entries.
                List<BoxPrizeBean.ImagesBean> imagesBeans = (List<BoxPrizeBean.ImagesBean>) baseQuickAdapter.getData();
                List<String> strings = new ArrayList<>();
                for (int j = 0; j < imagesBeans.size(); j++) {
                    strings.add(imagesBeans.get(j).getImage());
                }
                // i indexes that same URL list, so the popup opens on the tapped image; for
                // example, a tap on the second of three images passes i = 1.
                addPopupWindow.showPopWindow(layoutActivityTitleBar, strings, i);
            }
        });

        // The header is filled synchronously from AppUtil rather than through a network request.
        UserInfoBean info = AppUtil.getUserInfo();
        tvName.setText(info.getUsername());
        GlideUtils.loadImageHeader(mContext, info.getAvatar(), civHeader);
    }

    private void getPrizeData(boolean isRefresh) {
        JsonData data = JsonData.newMap();
        // mPage is not declared here; it comes from the base class, which decides its value
        // between requests.
        data.put("page", mPage);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData jsonData = response.optJson("data");
                // Prize rows are nested as data.data and parsed from a JSON string into
                // BoxPrizeBean objects.
                String string = jsonData.optString("data");
                List<BoxPrizeBean> beans = GsonUtil.ToList(string, BoxPrizeBean.class);
                setRefreshData(isRefresh, adapter, beans);
            }

            @Override
            public void onBaseError(String code, String msg) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "https://service.example/api/v1/box/prize/list", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_box_prize_library;
    }
}
