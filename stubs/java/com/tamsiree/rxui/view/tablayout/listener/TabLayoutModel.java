/*
 * Stand-in for RxTool's TabLayoutModel (com.tamsiree.rxui, not served by any registry here):
 * one tab of a TTabLayout (title and optional icons, 0 = none).
 */
package com.tamsiree.rxui.view.tablayout.listener;

public interface TabLayoutModel {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
