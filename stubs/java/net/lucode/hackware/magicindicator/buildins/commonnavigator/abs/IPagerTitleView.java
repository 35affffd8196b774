/*
 * Stand-in for MagicIndicator's IPagerTitleView (not served by any registry here): a tab title
 * view (a View) told when its page is selected or left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
