/*
 * Serves a fixed list of ready-made RecyclerViews to a ViewPager, adding a page's view when the
 * pager asks and removing it when the pager lets it go.
 */
package com.payment.www.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages of a paged menu, one RecyclerView per page. */
public class MenuViewPagerAdapter extends PagerAdapter {
    private final List<RecyclerView> pages;

    public MenuViewPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in the list and is added again when its page returns; it must leave the
        // container first, since a view can have only one parent.
        container.removeView((View) object);
    }
}
