/*
 * Shows a banner plus a paged list of categories loaded from the server, with one SchoolFragment
 * per category, a tab strip over the pager and a search box. getCategoryData() fills typeList and
 * fragments together, then builds the pager and its indicator, so the two lists stay
 * index-aligned. Search input from the button or from the keyboard is pushed to every fragment
 * through setSeach. getBannerData() runs on its own and only feeds the banner adapter.
 */
package com.payment.www.activity.communityy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.R;
import com.payment.www.activity.communityy.fragment.SchoolFragment;
import com.payment.www.adapter.BannerBaseAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.bean.NavigationBean;
import com.payment.www.util.AppUtil;
import com.payment.www.util.DimensionConvert;
import com.payment.www.view.SelectBigPagerTitleView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 商学院
 */
public class SchoolActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Categories from the server; tab titles and fragment ids are both taken from it by the same
     * index.
     */
    private List<BaseBean> typeList = new ArrayList<>();
    /**
     * One fragment per category in typeList order; entries are replaced by the instances the pager
     * actually attaches.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private List<NavigationBean> list = new ArrayList<>();
    private Banner banner;
    private BannerBaseAdapter adapter;
    private EditText edSearch;
    private TextView tvSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商学院");
        initView();
        getCategoryData();
        getBannerData();
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        viewPager = findViewById(R.id.view_pager);
        banner = findViewById(R.id.banner);
        // The adapter starts with an empty list; getBannerData() supplies the items later.
        adapter = new BannerBaseAdapter(list);
        banner.setAdapter(adapter);
        edSearch = findViewById(R.id.ed_search);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the keyword to every category page; before the categories load both lists
                // are empty and nothing happens.
                for (int i = 0; i < typeList.size(); i++) {
                    ((SchoolFragment) fragments.get(i)).setSeach(edSearch.getText().toString());
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action sends the keyword to the pages.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    AppUtil.hideSoftInput(edSearch);
                    //通知各分类页面按关键字搜索
                    for (int i = 0; i < typeList.size(); i++) {
                        ((SchoolFragment) fragments.get(i)).setSeach(edSearch.getText().toString());
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

    }
    private void getCategoryData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData_data = data.optJson("data");
                // Appends the categories parsed from data.category.
                typeList.addAll(GsonUtil.ToList(jsonData_data.optString("category"), BaseBean.class));
                for (int i = 0; i < typeList.size(); i++) {
                    // Each fragment is built with its category id.
                    fragments.add(new SchoolFragment(typeList.get(i).getId()));
                }
                // A limit equal to the page count keeps every page alive, so each page stays in
                // fragments and can receive a search.
                viewPager.setOffscreenPageLimit(fragments.size());
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // FragmentPagerAdapter may hand back a fragment the fragment manager
                        // restored rather than the one from getItem; storing it back keeps
                        // setSeach calls aimed at the attached instance.
                        Fragment fragment = (Fragment) super.instantiateItem(container, position);
                        fragments.set(position, fragment);
                        return fragment;
                    }
                });
                // The indicator is built only after typeList is filled, because its count and
                // titles come from that list.
                setMagicIndicator();
            }

            @Override
            public void onBaseError(String code, String err) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/business/category", jsonData);
    }

    private void getBannerData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                // The banner list is read from data as a JSON string and handed to the adapter.
                String jsonData_data = data.optString("data");
                adapter.setDatas(GsonUtil.ToList(jsonData_data, NavigationBean.class));
            }

            @Override
            public void onBaseError(String code, String err) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/business/index", jsonData);
    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectBigPagerTitleView clipPagerTitleView = new SelectBigPagerTitleView(context);
                clipPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#343434"));
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setTexeTypefaceSelected(Typeface.DEFAULT);
                // Each tab is titled with the category at the same index as its page.
                clipPagerTitleView.setText(typeList.get(index).getName());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed-size line: 28 dp wide and 3 dp high, shifted up by 4
                // dp.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setY(DimensionConvert.dip2px(mContext, -4));
                indicator.setLineHeight(DimensionConvert.dip2px(mContext, 3));
                indicator.setLineWidth(DimensionConvert.dip2px(mContext, 28));
                indicator.setColors(getResources().getColor(R.color.color_33));
                indicator.setRoundRadius(50);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the selected tab in step with page swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
