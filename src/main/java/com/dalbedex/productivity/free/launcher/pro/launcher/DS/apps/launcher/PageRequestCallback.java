/*
 * Turns page numbers from edge drags into animated view pager scrolls, accepting at most one
 * request every three seconds.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;


import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;

final class PageRequestCallback implements ValueCallback {

    /**
     * Holds the shared state read and written here: screen, currentPage, startTime2 and pageList.
     */
    private PageLoadTask pageLoadTask;

    PageRequestCallback(PageLoadTask task) {
        this.pageLoadTask = task;
    }

    @Override
    public final void onValue(Object value) {
	    String msg = null;
	    Integer reqPageNum = (Integer) value;

	    msg = "Pipeline for desktop:::reqPageNum:::" + reqPageNum;

	    long curTime = Utils.currentTimeSeconds();

	    // A request for the page already recorded is ignored, as is any request while no pager
	    // exists.
	    if (pageLoadTask.screen.viewPager != null && pageLoadTask.currentPage != reqPageNum) {
		    if (curTime < pageLoadTask.startTime2) {
			    msg = "Skipping pipe req:::" + reqPageNum;

		    } else {

			    // An accepted request at 100 s sets the next allowed time to 103, so one at 102 is
			    // skipped and one at 103 goes through.
			    pageLoadTask.startTime2 = curTime + 3L;

			    // Recorded before the range check, so an out-of-range number still becomes the
			    // current page.
			    pageLoadTask.currentPage = reqPageNum;
			    // just to adjust from slide to array request
			    int reqPageNum2 = reqPageNum - 1;
			    // Request 1 scrolls to index 0; request 0 is stored but scrolls nowhere.
			    if (reqPageNum2 >= 0 && reqPageNum2 < pageLoadTask.pageList.size()) {
				    msg = "Req page scroll:::" + reqPageNum2;
				    pageLoadTask.screen.viewPager.setCurrentItem(reqPageNum2, true);
			    }
		    }
	    }
    }
}
