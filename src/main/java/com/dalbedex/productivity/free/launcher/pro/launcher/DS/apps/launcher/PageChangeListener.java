/*
 * Listens to a view pager but acts only on page selection, which it writes to the debug log under
 * the "pager" tag; scroll and scroll-state events do nothing.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.support.v4.view.ViewPager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(PageLoadTask task) {
    }
    @Override
        public final void onPageSelected(int currPage) {

            // currPage is the zero-based pager position.
            Utils.logDebug("pager", "onPageSelected: " + currPage);

        }

    // The interface's other two events; the stand-in's listener had only page selection.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
