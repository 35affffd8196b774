/*
 * Shows one POS product's detail page: an image banner with a matching horizontal thumbnail strip,
 * price and title, and two HTML tabs in a web view. onCreate reads the product id from the intent,
 * builds the views and listeners in initView, then requests the detail in getData. A successful
 * response fills the shared fields: both HTML strings, the image list, and shopCartBean, which the
 * buy button hands to PosShopPayActivity. The banner and the thumbnail strip keep each other's
 * selection in step through bannerAdapter.setIndex. Scrolling fades in the top bar's white
 * background.
 */
package com.payment.www.activity.pos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.adapter.PosDetailBannerAdapter;
import com.payment.www.adapter.ShopBannerAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShopCartBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class PosShopDetailsActivity extends BaseActivity {

    private ImageView ivBackL;
    private Banner banner;
    private RecyclerView recyclerviewBanner;
    private Button btnDoumai;
    //商品名字，价格
    private TextView tvPrice, tvContent;
    private ShopBannerAdapter bannerAdapter;
    private TextView tvMx, tvLc;
    //网络布局
    private WebView webView;
    /**
     * Image URLs for both the banner and the thumbnail strip; it starts empty and is replaced by a
     * new list when the detail arrives, so the adapters must be given the new list explicitly.
     */
    private List<String> list_banner = new ArrayList<>();
    private PosDetailBannerAdapter imageAdapter;
    //商品id
    private int shopId;

    @Override
    protected int getLayout() {
        return R.layout.activity_pos_shop_details;
    }

    /**
     * Cart entry built from the detail response; its price stays unset until getData succeeds, and
     * the buy button checks that price before continuing.
     */
    ShopCartBean shopCartBean = new ShopCartBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is absent, and that value is still sent as the request
        // id.
        shopId = getIntent().getIntExtra("shopId", 0);
        initView();
        getData();
    }


    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    private NestedScrollView scrollView;
    private LinearLayout lltop;

    private void initView() {
        banner = findViewById(R.id.banner);
        // With automatic paging off, the banner only moves on a swipe or a thumbnail tap.
        banner.isAutoLoop(false);
        recyclerviewBanner = findViewById(R.id.recyclerview_banner);
        btnDoumai = findViewById(R.id.btn_doumai);
        btnDoumai.setOnClickListener(this);
        recyclerviewBanner.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The thumbnail adapter starts on the empty list_banner; getData later calls setList with
        // the loaded images.
        bannerAdapter = new ShopBannerAdapter(R.layout.item_shop_banner, list_banner, mContext);
        recyclerviewBanner.setAdapter(bannerAdapter);
        ivBackL = findViewById(R.id.iv_back_l);
        setImmersionBar(ivBackL);
        ivBackL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMx = findViewById(R.id.tv_mx);
        tvLc = findViewById(R.id.tv_lc);
        webView = findViewById(R.id.web_view);
        tvMx.setOnClickListener(this);
        tvLc.setOnClickListener(this);

        bannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The banner is moved to the thumbnail position plus one, while the highlight uses the
            // position unchanged; the page-change listener below then sets the highlight again
            // from the position it reports.
            banner.setCurrentItem(position + 1);
            bannerAdapter.setIndex(position);
            bannerAdapter.notifyDataSetChanged();
        });

        //banner翻页监听
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail highlight on the page reached by swiping;
                // notifyDataSetChanged redraws the whole strip, so the old highlight is cleared as
                // well.
                bannerAdapter.setIndex(position);
                bannerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //商品名字
        tvPrice = findViewById(R.id.tv_price);
        tvContent = findViewById(R.id.tv_content);


        scrollView = findViewById(R.id.scroll_view);
        lltop = findViewById(R.id.lltop);

        //滑动阈值
        final int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is clamped to 0..fadingHeight, then alpha = posY * 255 / fadingHeight in
                // integer arithmetic; e.g. with fadingHeight 140 and scrollY 70 the alpha is 70 *
                // 255 / 140 = 127, and any scroll past 140 stays at 255.
                int posY = scrollY;
                if (posY > fadingHeight)
                    posY = fadingHeight;
                if (posY < 0)
                    posY = 0;

                lltop.setBackgroundColor(Color.argb((int) (posY * 255 / fadingHeight), 255, 255, 255));
            }
        });
    }

    /**
     * HTML for the two tabs, tv_mx showing content and tv_lc showing content1; both stay empty
     * until getData succeeds, so tapping a tab earlier loads a blank page.
     */
    private String content = "";
    private String content1 = "";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab tap swaps text colour and background between the two tabs and reloads the web
        // view with that tab's HTML, using no base URL.
        switch (v.getId()) {
            case R.id.tv_lc:
                tvMx.setTextColor(getResources().getColor(R.color.color_33));
                tvLc.setTextColor(getResources().getColor(R.color.white));
                tvMx.setBackgroundResource(R.color.transparent);
                tvLc.setBackgroundResource(R.mipmap.btn_main);
                webView.loadDataWithBaseURL(null, content1, "text/html", "utf-8", null);
                break;
            case R.id.tv_mx:
                tvMx.setBackgroundResource(R.mipmap.btn_main);
                tvMx.setTextColor(getResources().getColor(R.color.white));
                tvLc.setTextColor(getResources().getColor(R.color.color_33));
                tvLc.setBackgroundResource(R.color.transparent);
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                break;
            case R.id.btn_doumai:
                // A logged-out user is sent to LoginActivity and nothing else happens on this tap.
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // An empty price means the detail has not loaded, so the tap is ignored; otherwise
                // the pay screen gets 0, the product id and the filled cart entry.
                if (!TextUtils.isEmpty(shopCartBean.getPrice())) {
                    PosShopPayActivity.jumActicity(mContext, 0, shopId, shopCartBean);
                }
                break;
        }
    }

    private void getData() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("id", shopId);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData response) {
                JsonData data = response.optJson("data");
                content = data.optString("content");
                content1 = data.optString("content1");
                // The first tab's HTML is shown by default, matching the tab the user sees first.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                // The images field is parsed from a JSON array string into URLs, then fed to a new
                // banner adapter and to the existing thumbnail adapter.
                list_banner = GsonUtil.ToList(data.optString("images"), String.class);
                imageAdapter = new PosDetailBannerAdapter(list_banner);
                banner.setAdapter(imageAdapter);
                bannerAdapter.setList(list_banner);
                tvPrice.setText(data.optString("price"));
                tvContent.setText(data.optString("title"));
                // The cart entry always starts at a quantity of one.
                shopCartBean.setNum(1);
                shopCartBean.setTitle(data.optString("title"));
                shopCartBean.setImage(data.optString("image"));
                shopCartBean.setPrice(data.optString("price"));
            }

            @Override
            public void onBaseError(String code, String error) {

            }

            @Override
            public void onBaseFail(String error, Exception e) {

            }
        }.post(mContext, "http://api.test.example/api/v1/pos/pos/goods-show", jsonData);
    }
}
