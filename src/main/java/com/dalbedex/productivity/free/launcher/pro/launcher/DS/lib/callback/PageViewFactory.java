package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

import android.view.View;

/**
 * A PageViewFactory creates the view of a page added to a PageAdapter. It is a ViewProvider, so
 * added pages and the pages the adapter starts with are built the same way.
 */
public interface PageViewFactory extends ViewProvider
{
	/**
	 * Creates the page view
	 *
	 * @return View
	 */
	@Override
	View getView();
}
