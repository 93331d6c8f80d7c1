package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ViewProvider;

/**
 * Builds the view for a single page on demand, bound to the page index given at construction.
 */
final class PageViewProvider implements ViewProvider {

    private PageLoadTask pageLoadTask;
    private final int pageIndex;

    PageViewProvider(PageLoadTask task, int page) {
        this.pageLoadTask = task;
        this.pageIndex = page;
    }

        @Override
        public final View getView() {
            // The index is passed to getWorkspace unchanged, together with the screen's
            // page request callback.
            return pageLoadTask.screen.getWorkspace(pageIndex, pageLoadTask.screen.pageRequestCallback);
        }
}
