/*
 * Click handler bound to one adapter row. It captures the holder and item at bind time and hands
 * them to the adapter's launchItem.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;

final class ItemClickListener implements View.OnClickListener{
	private final AppTag holder;
	private final ActionItem info;
	private AbstractAppAdapter adapter;

	ItemClickListener(AbstractAppAdapter adapter, AppTag holder, ActionItem info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// Uses the item captured when the row was last bound, not one looked up by position.
		adapter.launchItem(holder, info);
	}
	
}
