/*
 * Builds a paged community screen with one tab title and one PubuFragment per category from the
 * intent, opened on the requested page. The static setTabs is shared with MyActivity. It fills the
 * pager of activity_cm_tabs, adds a tappable text tab per title, and restyles the tabs on each
 * page selection. It returns the ViewPager so callers can add listeners; titles and fragments pair
 * up by index.
 */
package com.payment.www.activity.communityy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.payment.www.R;
import com.payment.www.activity.communityy.fragment.PubuFragment;
import com.payment.www.base.BaseActivity;
import com.payment.www.util.DimensionConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * Community category feeds: a tab and a PubuFragment per category of "list", opened at "position".
 */
public class PubuActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("社区");
        List<BaseBean> categories = (List<BaseBean>) getIntent().getSerializableExtra("list");
        // A missing extra becomes an empty list, which gives a screen with no tabs and no pages
        // instead of a crash.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (BaseBean category : categories) {
            titles.add(category.getName());
            fragments.add(new PubuFragment(category.getId()));
        }
        // The page comes from "position", falling back to "index" and then to 0; setTabs resets an
        // out-of-range value to 0.
        setTabs(this, titles, fragments, getIntent().getIntExtra("position", getIntent().getIntExtra("index", 0)));
    }

    /** Fills the tab row and the pager of activity_cm_tabs and selects page index. */
    static ViewPager setTabs(AppCompatActivity activity, List<String> titles, List<Fragment> fragments, int index) {
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        LinearLayout tabs = activity.findViewById(R.id.ll_cm_tabs);
        // Keeps every page alive, so switching tabs does not rebuild fragments; the value is at
        // least 1 because ViewPager does not take lower limits.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        int pad = DimensionConvert.dip2px(activity, 16);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(15);
            // A final copy of i for the lambda, so tab i always opens page i.
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    TextView tab = (TextView) tabs.getChildAt(i);
                    tab.setTextColor(i == position ? Color.parseColor("#FF343434") : Color.parseColor("#FF999999"));
                    tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);
        // Clamps the start page: index 5 with 3 pages starts at 0, and so does -1.
        int start = index >= 0 && index < fragments.size() ? index : 0;
        viewPager.setCurrentItem(start, false);
        // ViewPager does not report selecting the page that is already current, so with start 0
        // the tabs would stay unstyled without this direct call.
        listener.onPageSelected(start);
        return viewPager;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cm_tabs;
    }
}
