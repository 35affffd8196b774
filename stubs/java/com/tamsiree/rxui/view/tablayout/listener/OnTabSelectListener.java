/*
 * Stand-in for RxTool's OnTabSelectListener (com.tamsiree.rxui, not served by any registry here):
 * told when a tab of TTabLayout / TSectionTabLayout is tapped.
 */
package com.tamsiree.rxui.view.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
