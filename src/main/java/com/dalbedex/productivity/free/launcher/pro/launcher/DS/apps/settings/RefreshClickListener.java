package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.view.View;

/**
 * Click handler that only re-binds the row, so the views are redrawn from the setting's current
 * state.
 */
final class RefreshClickListener implements View.OnClickListener {

	// member vars
	private final Setting setting;
	private final ViewHolder holder;
	private SettingsRowAdapter controller;
	
	// constructor
	RefreshClickListener(SettingsRowAdapter controller, ViewHolder holder, Setting setting) {
		 this.controller = controller;
		 this.holder = holder;
		 this.setting = setting; 
	}
	
	@Override
	public final void onClick(View view) {
				
		this.controller.bindRow(this.holder, this.setting);
	}
}
