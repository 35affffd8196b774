/*
 * Shows one product's details, loaded by the id passed in the launching intent (0 when absent),
 * and lets the user buy it now or add it to the cart. initView wires the views, adapters and
 * listeners first; getData then fills them from a single detail request and stores the parsed
 * bean, which both purchase paths read. The thumbnail strip and the image banner are kept in step
 * through a shared selected index, and the top bar fades from transparent to white as the page
 * scrolls. Both purchase actions require login and a chosen value for every specification group.
 */
package com.payment.www.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.payment.www.R;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.adapter.ShopBannerAdapter;
import com.payment.www.adapter.ShopDetailAdapter;
import com.payment.www.adapter.ShopDetailBannerAdapter;
import com.payment.www.adapter.ShopDetailTypeAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.ShopDetailBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@SuppressLint("NonConstantResourceId")
public class ShopDetailsActivity extends BaseActivity {

    private TextView tvPrice;
    private TextView tvTitle;
    private RecyclerView recyclerview_banner;
    private RecyclerView recyclerviewH;
    private TextView tvContent;
    private TextView btnDoumai;
    private RoundTextView rtvAddCart;
    private RecyclerView recyclerview;
    private ImageView ivFins;
    private WebView webView;
    private Banner banner;
    private NestedScrollView scrollView;
    private LinearLayout lltop;


    private int shopId;
    /**
     * Starts as an empty bean and is replaced once the detail response is parsed; the buy and cart
     * handlers read specification choices from it.
     */
    private ShopDetailBean shopDetailBean = new ShopDetailBean();

    private ShopBannerAdapter bannerAdapter;
    private ShopDetailAdapter detailAdapter;
    private ShopDetailTypeAdapter detailTypeAdapter;
    private ShopDetailBannerAdapter imageAdapter;
    private List<String> list_banner = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shopId = getIntent().getIntExtra("id", 0);
        initView();
        getData();
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // The layout supplies its own top bar (lltop with the ivFins back button), so the base
        // activity's title bar is turned off.
        setTitleBarEnable(false);
    }


    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        banner.isAutoLoop(false);
        recyclerview_banner = (RecyclerView) findViewById(R.id.recyclerview_banner);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerviewH = (RecyclerView) findViewById(R.id.recyclerview_h);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnDoumai = (TextView) findViewById(R.id.btn_doumai);
        rtvAddCart = (RoundTextView) findViewById(R.id.rtv_addCart);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ivFins = (ImageView) findViewById(R.id.iv_fins);
        ivFins.setOnClickListener(this);
        setImmersionBar(ivFins);

        // Horizontal strip of thumbnails that mirrors the banner images; the selected thumbnail
        // follows the banner page.
        recyclerview_banner.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new ShopBannerAdapter(R.layout.item_shop_banner, new ArrayList<>(), mContext);
        recyclerview_banner.setAdapter(bannerAdapter);

        // Horizontal list of recommended products taken from the same detail response.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        detailAdapter = new ShopDetailAdapter(R.layout.item_shopdetail_hot, new ArrayList<>(), mContext);
        recyclerview.setAdapter(detailAdapter);


        btnDoumai.setOnClickListener(this);
        rtvAddCart.setOnClickListener(this);
        detailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens a new instance of this same screen for the tapped recommended product,
                // keeping the current one on the back stack.
                startActivity(new Intent(mContext, ShopDetailsActivity.class)
                        .putExtra("id", detailAdapter.getData().get(position).getId()));


            }
        });


        // Vertical list of specification groups; each group's chosen value is read back later
        // through getChecked().
        recyclerviewH.setLayoutManager(new LinearLayoutManager(mContext));
        detailTypeAdapter = new ShopDetailTypeAdapter(R.layout.item_shopdetail_type, new ArrayList<>(), mContext);
        recyclerviewH.setAdapter(detailTypeAdapter);

        webView = (WebView) findViewById(R.id.web_view);


        bannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The thumbnail position is passed to the banner offset by one, while the
                // thumbnail's own highlight uses the unshifted position.
                banner.setCurrentItem(position + 1);
                bannerAdapter.setIndex(position);
                bannerAdapter.notifyDataSetChanged();
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The banner reports its page index here and it goes straight into the thumbnail
                // highlight, so swiping the banner moves the thumbnail selection.
                bannerAdapter.setIndex(position);
                bannerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                Log.e("qth", "onPageScrollStateChangedposition=" + position);
            }
        });


        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        lltop = (LinearLayout) findViewById(R.id.lltop);
        // Scroll distance in pixels over which the bar reaches full opacity, 70dp converted for
        // the screen density.
        int fadingHeight = DimensionConvert.dip2px(mContext, 70);
        // 顶部栏背景随滚动渐变为白色
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamping scrollY to 0..fadingHeight keeps the alpha in 0..255; for example, with
                // fadingHeight 210px a scroll of 105 gives 105*255/210 = 127, half opaque, and
                // anything past 210 stays fully white.
                if (scrollY > fadingHeight) {
                    scrollY = fadingHeight;
                } else if (scrollY < 0) {
                    scrollY = 0;
                }
                lltop.setBackgroundColor(Color.argb(scrollY * 255 / fadingHeight, 255, 255, 255));
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
//返回
            case R.id.iv_fins:
                finish();
                break;
//立即购买
            case R.id.btn_doumai:
                // Not logged in: open the login screen and stop, so the specification check and
                // navigation are skipped.
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                List<String> list_category = new ArrayList<>();

                // Collects the chosen value name of every specification group in order, and aborts
                // with a toast at the first group whose checked index is -1, meaning nothing
                // selected.
                for (int i = 0; i < shopDetailBean.getDetail().getAttr().size(); i++) {
                    int checked = shopDetailBean.getDetail().getAttr().get(i).getChecked();
                    if (checked == -1) {
                        showToast("请选择尺寸/规格");
                        return;
                    }
                    list_category.add("" + shopDetailBean.getDetail().getAttr().get(i).getValue().get(checked).getName());

                }
                String different = "";
                if (list_category.size() > 0) {

                    // List.toString() gives "[Red, XL]"; stripping the first and last character
                    // yields "Red, XL". With no specification groups the text stays empty.
                    different = list_category.toString().substring(1, list_category.toString().length() - 1);
                }


                // Passes this product's id and the joined specification text to the payment
                // screen.
                ShopPayActivity.jumActicity(mContext, 1, shopId, different);
                break;
//加入购物车
            case R.id.rtv_addCart:
                if (!AppUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                List<String> list_text = new ArrayList<>();
                // Same selection check and collection as the buy path, so a missing choice in any
                // group blocks the cart request.
                for (int i = 0; i < shopDetailBean.getDetail().getAttr().size(); i++) {
                    int checked = shopDetailBean.getDetail().getAttr().get(i).getChecked();
                    if (checked == -1) {
                        showToast("请选择尺寸/规格");
                        return;
                    }
                    list_text.add("" + shopDetailBean.getDetail().getAttr().get(i).getValue().get(checked).getName());

                }
                if (list_text.size() > 0) {
                    // Sends the bracket-stripped joined names, e.g. "Red, XL", or an empty string
                    // when the product has no specification groups.
                    addCart(list_text.toString().substring(1, list_text.toString().length() - 1));
                } else {
                    addCart("");
                }
                break;
        }
    }


    /**
     * 商品详情
     */
    private void getData() {
        JsonData params = JsonData.newMap();
        params.put("id", shopId);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                // The payload under "data" is a JSON string parsed into a fresh bean, which
                // replaces the placeholder so the click handlers see the loaded specifications.
                String date = result.optString("data");
                shopDetailBean = GsonUtil.ToBean(date, ShopDetailBean.class);
                tvPrice.setText(shopDetailBean.getDetail().getPrice());
                tvTitle.setText(shopDetailBean.getDetail().getTitle());
                // The product description is HTML, rendered in the WebView with no base URL.
                webView.loadDataWithBaseURL(null, shopDetailBean.getDetail().getContent(), "text/html", "utf-8", null);

                // Thumbnails, recommendations and specification groups all come from this one
                // response.
                bannerAdapter.setList(shopDetailBean.getDetail().getSlider_image());
                detailAdapter.setList(shopDetailBean.getRecommend());
                detailTypeAdapter.setList(shopDetailBean.getDetail().getAttr());

                list_banner = shopDetailBean.getDetail().getSlider_image();
                // The banner gets a new adapter built from the slider image list each time a
                // detail response arrives.
                imageAdapter = new ShopDetailBannerAdapter(list_banner);
                banner.setAdapter(imageAdapter);

            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String failCode, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/goods/detail", params);
    }


    /**
     * 加入购物车
     */
    private void addCart(String attr) {
        JsonData params = JsonData.newMap();
        // The cart request carries the product id from the intent plus the joined specification
        // text under "different".
        params.put("goods_id", shopId);
        params.put("different", attr);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData result) {
                String msg = result.optString("msg");
                // The server's "msg" text is shown as the result of adding to the cart.
                showToast(msg);

            }

            @Override
            public void onBaseError(String errorCode, String errorMsg) {

            }

            @Override
            public void onBaseFail(String failCode, Exception e) {

            }
        }.post(mContext, "https://api.shop.example/api/v1/shop/cart/add", params);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_details;
    }
}
