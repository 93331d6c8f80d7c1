package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

import android.view.View;

/**
 * A ViewProvider creates a view on request.
 *
 */
public interface ViewProvider
{
	/**
	 * Creates a view
	 *
	 * @return View
	 */
	View getView();
}
