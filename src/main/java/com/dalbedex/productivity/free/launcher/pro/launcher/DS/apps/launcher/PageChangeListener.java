package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.support.v4.b.a;
import android.support.v4.view.W;

/**
 * Only logs page selection; the task passed to the constructor is not kept.
 */
final class PageChangeListener implements W {

    PageChangeListener(PageLoadTask task) {
    }
    @Override
        public final void a(int currPage) {

            a.c("pager", "onPageSelected: " + currPage);

        }
}
