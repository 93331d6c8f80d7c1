package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

import android.view.MenuItem;

/**
 * MenuItemCallback reacts on a selected MenuItem.
 */
public interface MenuItemCallback
{
	/**
	 * Return true when the item is handled, so dispatching stops there.
	 */
	boolean onMenuItemSelected( MenuItem item );
}
