/*
 * Blind-box main screen: three fragments in a pager, switched by a fixed bottom navigation bar. A
 * tab's position is used directly as the pager index, so the fragment order (home, category, my)
 * must match the order of the bar items. The base title bar is turned off for this screen.
 */
package com.payment.www.activity.blindbox;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.payment.www.R;
import com.payment.www.activity.blindbox.fragment.MhCategoryFragment;
import com.payment.www.activity.blindbox.fragment.MhHomeFragment;
import com.payment.www.activity.blindbox.fragment.MhMyFragment;
import com.payment.www.base.BaseActivity;
import com.payment.www.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 盲盒主页: home, categories and my tabs (reached through MyUtil.jumFun).
 */
public class MhMainActivity extends BaseActivity {
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private NoScrollViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These additions must stay in the same order as the addItem calls below, because a tab
        // index is used as the page index.
        mFragments.add(new MhHomeFragment());
        mFragments.add(new MhCategoryFragment());
        mFragments.add(new MhMyFragment());
        viewPager = findViewById(R.id.view_pager);
        // The limit is at least the number of other pages, so all three fragments stay loaded when
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created above.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        BottomNavigationBar bar = findViewById(R.id.bottom_navigation_bar);
        bar.setMode(BottomNavigationBar.MODE_FIXED);
        bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bar.setBarBackgroundColor(R.color.white);
        bar.addItem(new BottomNavigationItem(R.mipmap.shop_bar_home, "首页").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_home_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.shop_bar_fl, "分类").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.shop_bar_fl_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.bar_wd, "我的").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.bar_wd_n).setInActiveColorResource(R.color.color_9B9B9B))
                .setFirstSelectedPosition(0)
                .initialise();
        // Only selection is handled; tapping the tab that is already selected does nothing here.
        bar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // The tab position maps one-to-one to the page index.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // Called through the base class's setup hook.
        setTitleBarEnable(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_main;
    }
}
