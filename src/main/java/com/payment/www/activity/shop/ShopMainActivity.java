/*
 * Hosts the shop's four sections (home, categories, orders, cart) as fragments in a pager driven
 * by a bottom navigation bar; selecting a tab moves the pager to the same index. onCreate's order
 * matters: the fragment list must be filled before the pager adapter reads it, and the cart badge
 * must exist before the bar is built because it is attached to the cart item. The badge shows the
 * cart count received on the "shop_cart_num" event. Launching with type 1, or receiving a new
 * intent, jumps to tab 2, the orders tab.
 */
package com.payment.www.activity.shop;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.payment.www.R;
import com.payment.www.activity.shop.fragment.ClassificationFragment;
import com.payment.www.activity.shop.fragment.ShopCartFragment;
import com.payment.www.activity.shop.fragment.ShopHomeFragment;
import com.payment.www.activity.shop.fragment.ShopOrderFragment;
import com.payment.www.base.BaseActivity;
import com.payment.www.view.NoScrollViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 商城主页
 */
public class ShopMainActivity extends BaseActivity {

    private ShopHomeFragment homeFragment;
    private ClassificationFragment classificationFragment;
    private ShopOrderFragment ShopOrderFragment;
    private ShopCartFragment shopCartFragment;


    private BottomNavigationBar mBottomNavigationBar;
    private FragmentPagerAdapter mAdapter;
    /**
     * Fragment order here is the tab order: index 0 home, 1 categories, 2 orders, 3 cart.
     */
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private NoScrollViewPager viewPager;
    /**
     * Badge on the cart tab; its text is the item count and it is hidden when the count is zero or
     * less.
     */
    private TextBadgeItem numberBadgeItem;//购物车角标

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intoFragnemt();
        setViewPage();

        numberBadgeItem = new TextBadgeItem()
                .setCornerRadius(50)
                .setBorderWidth(1)
                .setBackgroundColorResource(R.color.red)
                .setText("");
        setBottomNavigationBar();
        // Type 1 opens directly on the orders tab (index 2); selectTab also fires the tab
        // listener, which moves the pager.
        if (getIntent().getIntExtra("type", 0) == 1) mBottomNavigationBar.selectTab(2);
        // Starts hidden, without animation, until a positive cart count arrives.
        numberBadgeItem.hide(false);
        mRxManager.on("shop_cart_num", new Consumer<Integer>() {
            @Override
            public void accept(Integer o) throws Exception {
                // A positive count shows the badge with the number as text, e.g. 3 gives "3"; zero
                // or a negative count hides it.
                if (o > 0) {
                    numberBadgeItem.show();
                    numberBadgeItem.setText(o + "");

                } else {
                    numberBadgeItem.hide();
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent delivered to an existing instance switches to the orders tab, regardless
        // of its extras.
        mBottomNavigationBar.selectTab(2);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(false);
    }

    /**
     * 设置底部模块
     */
    private void setBottomNavigationBar() {
        mBottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        // Fixed mode with a static background gives four equal tabs on a white bar.
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar.setBarBackgroundColor(R.color.white);//设置默认背景色
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.shop_bar_home, "首页")
                        .setActiveColorResource(R.color.shop_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_home_n)
                        .setInActiveColorResource(R.color.color_9B9B9B))

                .addItem(new BottomNavigationItem(R.mipmap.shop_bar_fl, "分类")
                        .setActiveColorResource(R.color.shop_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_fl_n)
                        .setInActiveColorResource(R.color.color_9B9B9B))

                .addItem(new BottomNavigationItem(R.mipmap.shop_bar_dd, "订单")
                        .setActiveColorResource(R.color.shop_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_dd_n)
                        .setInActiveColorResource(R.color.color_9B9B9B))

                .addItem(new BottomNavigationItem(R.mipmap.shop_bar_gwc, "购物车")
                        .setActiveColorResource(R.color.shop_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_gwc_n)
                        .setInActiveColorResource(R.color.color_9B9B9B)
                        .setBadgeItem(numberBadgeItem))

                .setFirstSelectedPosition(0)
                .initialise();


        // Keeps the pager in step with the bar: tab position n shows fragment n from mFragments.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
            }
        });

    }

    /**
     * 让fragment加入集合中
     */
    public void intoFragnemt() {
        // The add order fixes each fragment's tab index and must match the order of the navigation
        // items.
        homeFragment = new ShopHomeFragment();
        mFragments.add(homeFragment);
        classificationFragment = new ClassificationFragment();
        mFragments.add(classificationFragment);
        ShopOrderFragment = new ShopOrderFragment();
        mFragments.add(ShopOrderFragment);
        shopCartFragment = new ShopCartFragment();
        mFragments.add(shopCartFragment);
    }


    private void setViewPage() {
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            //得到每一项是哪个fragment
            @Override
            public Fragment getItem(int position) {
                // Returns the already-created instance, so each tab keeps the same fragment
                // object.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        //设置缓存Item的个数
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_main;
    }
}
