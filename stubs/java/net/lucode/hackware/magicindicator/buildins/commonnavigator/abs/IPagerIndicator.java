/*
 * Stand-in for MagicIndicator's IPagerIndicator (not served by any registry here): the indicator
 * view (a View) drawn over the titles; it gets the titles' bounds and the page scroll position.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Bounds of each title, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
