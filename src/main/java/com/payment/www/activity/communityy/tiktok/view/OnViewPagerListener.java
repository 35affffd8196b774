/*
 * Callbacks for a pager: initial load, page release with its direction, and page selection.
 */
package com.payment.www.activity.communityy.tiktok.view;

public interface OnViewPagerListener {
    //初始化加载
    void onInitComplete();
    //释放监听
    void onPageRelease(boolean isNext, int position);
    //选择监听
    void onPageSelected(int position, boolean isBottom);
}
