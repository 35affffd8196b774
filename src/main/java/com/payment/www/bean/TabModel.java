/*
 * Adapts a title and two icon ints to TabLayoutModel, so the tab layout can ask each tab for its
 * text and its selected or unselected icon.
 */
package com.payment.www.bean;

import com.tamsiree.rxui.view.tablayout.listener.TabLayoutModel;

public class TabModel implements TabLayoutModel {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabModel(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
