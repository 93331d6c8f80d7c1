package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.view.View;

/**
 * Click handler for the whole row: it only hands the setting to onRowClick in its current
 * state.
 */
final class RowClickListener implements View.OnClickListener {

	// member vars
	private final Setting setting;
	private final ViewHolder holder;
	private SettingsRowAdapter controller;
	
	// constructor
	RowClickListener(SettingsRowAdapter controller, ViewHolder holder, Setting setting) {
		 this.controller = controller;
		 this.holder = holder;
		 this.setting = setting; 
	}
	
	@Override
	public final void onClick(View view) {
				
		// Unlike RadioClickListener, this leaves the setting unchanged, so onRowClick sees the
		// checked state as last bound or set.
		this.controller.onRowClick(this.holder, this.setting);
	}
}
