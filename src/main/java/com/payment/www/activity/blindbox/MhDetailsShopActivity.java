/*
 * Loads the goods of one box by its id and shows them in a two-column grid. Each pull to refresh
 * sends the same request again and replaces the list. Tapping a goods item opens a picture viewer
 * over every loaded image, starting at the tapped one.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.adapter.BoxDetailsGoodsAdapter;
import com.payment.www.base.BaseNetwork;
import com.payment.www.base.BaseRefreshActivity;
import com.payment.www.bean.BoxDetailsBean;
import com.payment.www.view.PopupImgWindowDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: the goods a box ("boxId") can hold, with their odds; a tap shows the pictures.
 */
public class MhDetailsShopActivity extends BaseRefreshActivity {
    private final List<BoxDetailsBean.GoodsBean> list = new ArrayList<>();
    private BoxDetailsGoodsAdapter adapter;
    private int boxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品详情");
        // Without the extra the id is 0, and that 0 is sent as is.
        boxId = getIntent().getIntExtra("boxId", 0);
        // A single request returns all the goods, so paging is switched off.
        refreshRefresh.setEnableLoadMore(false);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BoxDetailsGoodsAdapter(R.layout.item_mh_shop, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Collects the images in the adapter's current order, so the tapped position points at
            // the tapped goods in the viewer.
            List<String> images = new ArrayList<>();
            for (BoxDetailsBean.GoodsBean goods : adapter.getData()) {
                images.add(goods.getImage());
            }
            new PopupImgWindowDialog(mContext).showPopWindow(mLayoutTitleBar, images, position);
        });
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        data.put("id", boxId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // The response's "data" field holds the box object as text, and the parser turns
                // it into the bean.
                BoxDetailsBean bean = GsonUtil.ToBean(jsonData.optString("data"), BoxDetailsBean.class);
                // A missing bean or goods list gives an empty list, and it is always handed over
                // as a refresh, never as an appended page.
                setRefreshData(true, adapter, bean == null || bean.getGoods() == null ? new ArrayList<>() : bean.getGoods());
            }

            @Override
            public void onBaseError(String code, String msg) {
                // Only refresh needs finishing because load-more is disabled.
                refreshRefresh.finishRefresh();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                refreshRefresh.finishRefresh();
            }
        }.post(mContext, "https://service.example/api/v1/box/box/detail", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_task;
    }
}
