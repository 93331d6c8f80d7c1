/*
 * Caches the views of one settings row in public fields, so the binding code and the click
 * listeners reach the checkbox, the radio button and the text views directly.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public final class ViewHolder {
	
    public LinearLayout container;
	public TextView title;
	public TextView summary;
	public TextView description;
	public ImageView icon;
	public CheckBox checkBox;
	public RadioButton radioButton;
}
