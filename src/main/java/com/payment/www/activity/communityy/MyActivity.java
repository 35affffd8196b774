package com.payment.www.activity.communityy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.payment.www.R;
import com.payment.www.activity.communityy.fragment.MyFollowFragment;
import com.payment.www.activity.communityy.fragment.MyListFragment;
import com.payment.www.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的: my posts (status 1, deletable under 管理) and the authors I follow.
 */
public class MyActivity extends BaseActivity {
    private MyListFragment myListFragment;
    /**
     * 0 is normal mode and 1 is manage mode; the value goes straight to MyListFragment.setType.
     */
    private int manage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的");
        myListFragment = new MyListFragment(1);
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(myListFragment, new MyFollowFragment()));
        txtRightBar.setText("管理");
        txtRightBar.setOnClickListener(this);
        // This listener is added after setTabs has already selected page 0, so it reacts only to
        // later page changes and does not set the bar for the opening page.
        PubuActivity.setTabs(this, Arrays.asList("我的发布", "我的关注"), fragments, 0)
                .addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        txtRightBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.txtRight_bar) {
            // toggles the delete icons of my posts
            manage = manage == 0 ? 1 : 0;
            // Each tap flips between 0 and 1: 0 becomes 1, passes 1 to the fragment and shows 完成;
            // the next tap goes back to 0 and 管理.
            myListFragment.setType(manage);
            txtRightBar.setText(manage == 0 ? "管理" : "完成");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cm_tabs;
    }
}
