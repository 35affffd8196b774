/*
 * Shows one blind box, whose id comes from the "boxId" intent extra, as three parts: a banner of
 * slider images with a page counter, a horizontal strip of the box's goods, and a list of its
 * prizes. The detail request fills the banner, the counter and the goods, and stores the parsed
 * bean; it runs in onCreate and again on every onResume, while the prize list is fetched once. The
 * two open buttons need a signed-in user. They save the box id in shared preferences under
 * "Box_id" and open the choose dialog in mode 0 or 1, but only after the detail bean has arrived.
 * The other buttons open the goods detail screen or fetch and show the box rules text.
 */
package com.payment.www.activity.blindbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.adapter.BoxDetailsBonAdapter;
import com.payment.www.adapter.BoxDetailsGoodsAdapter;
import com.payment.www.adapter.ShopDetailBannerAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.BoxDetailsBean;
import com.payment.www.bean.BoxPrizeBean;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.BoxDetailsDialog;
import com.payment.www.view.PopupImgWindowDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 盲盒详情
 */
public class MhDetailsActivity extends BaseActivity {
    /**
     * 0 when the extra is missing; it is sent unchanged in every request.
     */
    private int boxId;
    private Banner banner;
    private ShopDetailBannerAdapter bannerAdapter;
    private TextView rtvDk, rtvSpxq;
    private RoundTextView rtvGz;
    private TextView tvLk;
    private RecyclerView recyclerview, recyclerviewBon;
    private BoxDetailsGoodsAdapter adapter;
    private BoxDetailsBonAdapter adapter_b;

    private List<BoxDetailsBean.GoodsBean> list = new ArrayList<>();
    /**
     * Backing list for the banner adapter; its contents are replaced through setDatas when the
     * details arrive.
     */
    private List<String> list_banner = new ArrayList<>();
    private List<BoxPrizeBean> list_boxPrize = new ArrayList<>();

    /**
     * Null until the first detail response; the click handlers check it, and the page counter
     * reads it.
     */
    private BoxDetailsBean boxDetailsBean;
    /**
     * Holds the last rules text fetched; each tap on the rules button fetches it again.
     */
    private String box_attr_explain = "";
    private RelativeLayout layoutActivityTitleBar;

    private RoundTextView rtvBannerNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boxId = getIntent().getIntExtra("boxId", 0);
        setTitle("");
        initView();
        getData();
        getPrizeData();
    }

    private void initView() {
        banner = findViewById(R.id.banner);
        // Auto loop is off, so the page changes only when the user swipes and the counter moves
        // only with the user.
        banner.isAutoLoop(false);
        rtvDk = findViewById(R.id.rtv_dk);
        recyclerview = findViewById(R.id.recyclerview);
        rtvSpxq = findViewById(R.id.rtv_spxq);
        recyclerviewBon = findViewById(R.id.recyclerview_bon);
        tvLk = findViewById(R.id.tv_lk);
        tvLk.setOnClickListener(this);
        rtvDk.setOnClickListener(this);
        rtvSpxq.setOnClickListener(this);

        // Goods scroll sideways in a single row.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BoxDetailsGoodsAdapter(R.layout.item_mh_shop, list, mContext);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Builds the URL list from the goods field in row order, so i is both the tapped
                // row and the popup's starting image.
                List<String> strings = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    strings.add(list.get(j).getImage());
                }
                PopupImgWindowDialog addPopupWindow = new PopupImgWindowDialog(mContext);
                // layoutActivityTitleBar is bound later in initView, but the listener reads it
                // only at tap time, after initView has finished.
                addPopupWindow.showPopWindow(layoutActivityTitleBar, strings, i);
            }
        });
        recyclerviewBon.setLayoutManager(new LinearLayoutManager(this));
        adapter_b = new BoxDetailsBonAdapter(R.layout.item_mh_shop_detail_button, list_boxPrize, mContext);
        recyclerviewBon.setAdapter(adapter_b);
        adapter_b.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                PopupImgWindowDialog addPopupWindow = new PopupImgWindowDialog(mContext);
                // As on the prize library screen, the adapter handed to this listener is read as a
                // list of image entries, and their URLs open in the popup at the tapped index.
                List<BoxPrizeBean.ImagesBean> imagesBeans = (List<BoxPrizeBean.ImagesBean>) baseQuickAdapter.getData();
                List<String> strings = new ArrayList<>();
                for (int j = 0; j < imagesBeans.size(); j++) {
                    strings.add(imagesBeans.get(j).getImage());
                }
                addPopupWindow.showPopWindow(layoutActivityTitleBar, strings, i);
            }
        });

        bannerAdapter = new ShopDetailBannerAdapter(list_banner);
        banner.setAdapter(bannerAdapter);
        layoutActivityTitleBar = findViewById(R.id.layout_activity_title_bar);
        rtvBannerNum = findViewById(R.id.rtv_banner_num);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the counter shows position + 1 over the slider
                // size; for example, the third of five images reads 3/5.
                rtvBannerNum.setText((position + 1) + "/" + boxDetailsBean.getDetail().getSlider_image().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rtvGz = findViewById(R.id.rtv_gz);
        rtvGz.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the details are requested on first show and
        // again each time the screen returns, for example after the login screen closes.
        getData();
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        data.put("id", boxId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                String string = response.optString("data");
                boxDetailsBean = GsonUtil.ToBean(string, BoxDetailsBean.class);
                bannerAdapter.setDatas(boxDetailsBean.getDetail().getSlider_image());
                // Each detail response sets the banner images again and resets the counter to the
                // first page, for example "1/4" for four slider images.
                rtvBannerNum.setText("1" + "/" + boxDetailsBean.getDetail().getSlider_image().size());
                adapter.setList(boxDetailsBean.getGoods());
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "https://service.example/api/v1/box/box/detail", data);
    }

    private void getPrizeData() {
        JsonData data = JsonData.newMap();
        data.put("box_id", boxId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                // Same nesting as the prize library: the prize array is the string at data.data.
                // This local name hides the request map declared above.
                JsonData data = response.optJson("data");
                String s = data.optString("data");
                List<BoxPrizeBean> beans = GsonUtil.ToList(s, BoxPrizeBean.class);
                adapter_b.setList(beans);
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rtv_dk:
                // If the user is not signed in, the login screen opens and nothing else happens;
                // when this screen resumes, onResume reloads the details.
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Stored under "Box_id" in shared preferences before the dialog is opened.
                    AppUtil.sharedPreferencesPutInt("Box_id", boxId);
                    // A tap before the detail response arrives only saves the id and opens
                    // nothing.
                    if (boxDetailsBean != null)
                        BoxDetailsDialog.showChooseDialog(this, boxDetailsBean, 0);
                }
                break;
            case R.id.rtv_spxq:
                // Passes the same box id on to the goods detail screen.
                startActivity(new Intent(mContext, MhDetailsShopActivity.class).putExtra("boxId", boxId));
                break;
            case R.id.rtv_gz:
                getSignExplainData();
                break;
            case R.id.tv_lk:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    AppUtil.sharedPreferencesPutInt("Box_id", boxId);
                    // Same flow as the rtv_dk button, except the dialog gets mode 1 instead of 0.
                    if (boxDetailsBean != null)
                        BoxDetailsDialog.showChooseDialog(this, boxDetailsBean, 1);
                }
                break;
        }
    }

    private void getSignExplainData() {
        JsonData data = JsonData.newMap();
        // Asks the config endpoint for the entry named "box_attr_explain".
        data.put("name", "box_attr_explain");
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                box_attr_explain = response.optString("data");
                // The rules dialog opens only when the request succeeds; errors and failures show
                // nothing.
                BaseDialog.showGZDialog(mContext, "开盒规则", box_attr_explain);
            }

            @Override
            public void onBaseError(String code, String msg) {
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
            }
        }.post(mContext, "https://service.example/api/v1/index/config", data);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nh_details;
    }
}
