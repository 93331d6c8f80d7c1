package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.support.v4.view.W;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Only logs page selection; the task passed to the constructor is not kept.
 */
final class PageChangeListener implements W {

    PageChangeListener(PageLoadTask task) {
    }
    @Override
        public final void a(int currPage) {

            Utils.logDebug("pager", "onPageSelected: " + currPage);

        }
}
