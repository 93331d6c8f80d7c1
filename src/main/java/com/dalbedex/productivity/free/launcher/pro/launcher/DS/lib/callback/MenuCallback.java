package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

import android.view.Menu;

/**
 * MenuCallback receives a Menu to set it up.
 */
public interface MenuCallback
{
	/**
	 * Called once the menu exists, so the receiver can add or change items.
	 */
	void onMenuReady( Menu menu );
}
