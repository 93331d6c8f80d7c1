/*
 * Long-click handler bound to one adapter row. It passes the captured holder and item to the
 * adapter's onItemLongClick.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;

final class  ItemLongClickListener implements View.OnLongClickListener {
	private final AppTag holder;
	private final ActionItem info;
	private AbstractAppAdapter adapter;

	ItemLongClickListener(AbstractAppAdapter adapter, AppTag holder, ActionItem info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.adapter.onItemLongClick(holder, info);
		// Always returns false, whatever onItemLongClick answers, so the long click is reported as
		// not handled.
		return false;
	}
}
