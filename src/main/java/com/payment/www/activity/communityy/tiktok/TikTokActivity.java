/*
 * Hosts two RecommendFragment tabs in a ViewPager with a MagicIndicator title strip on top. Both
 * tabs get the post id from the launching intent. The first tab is built with type 0 and isStar
 * true, so it loads that post and auto-plays it. The second is built with type 1, the favourites
 * list. initView must run before setMagicIndicator, because the title clicks and the indicator
 * binding use mViewPager.
 */
package com.payment.www.activity.communityy.tiktok;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.payment.www.R;
import com.payment.www.base.BaseActivity;
import com.payment.www.view.SelectBigPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TikTokActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private RelativeLayout rlTop;
    private ImageView ivBackL;
    private ViewPager mViewPager;
    /**
     * Built once in initView. The pager adapter returns these same instances by index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The indicator count comes from this array and the pager count from fragments, so both must
     * have the same length (two) for the titles to match the pages.
     */
    private String[] mTitles = {
            "推荐", "收藏"
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView assigns mViewPager, which setMagicIndicator then binds to, so swapping these
        // calls would bind a null pager.
        initView();
        setMagicIndicator();
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_tik_tok;
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // Turns off the base activity's title bar, because this layout has its own top bar with a
        // back button.
        setTitleBarEnable(false);
    }

    private void initView() {
        mViewPager = findViewById(R.id.viewpager);
        // Both tabs use the same "id" extra, with 0 when it is missing. Only this first tab
        // auto-plays on load.
        fragments.add(new RecommendFragment(getIntent().getIntExtra("id",0),0,true));
        fragments.add(new RecommendFragment(getIntent().getIntExtra("id",0),1));
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment for the tab, with position 0 for the first tab and
                // 1 for the favourites tab.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        rlTop = findViewById(R.id.rl_top);
        setImmersionBar(rlTop);
        ivBackL = findViewById(R.id.iv_back_l);
        ivBackL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setMagicIndicator() {
        // Looks up the same view again into a local variable that shadows the field.
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false); // 关闭自适应模式，每个item按自身宽度显示
        commonNavigator.setScrollPivotX(0.25F);//滚动中心点位置
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectBigPagerTitleView titleView = new SelectBigPagerTitleView(context);
                titleView.setText(mTitles[index]);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.parseColor("#ffffffff"));
                titleView.setNormalColor(Color.parseColor("#ffffffff"));
                titleView.setSelectedColor(Color.parseColor("#ffffffff"));
                titleView.setTexeSizeSelected(18);
                // A selected title is drawn at 18 and an unselected one at 16. All colours are
                // white, so the size is the only visible difference.
                titleView.setTexeSizeNormal(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page with the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 10));//线条纵向偏移
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFffffff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and page-change events.
        ViewPagerHelper.bind(magicIndicator, mViewPager);//滑动绑定
    }
}
