/*
 * Holds the model for one settings row: a title, an optional description, summary and icon, a
 * checked state, and flags saying whether the row shows a checkbox or a radio control. The click
 * listeners change the flags and the checked state. The bind methods copy this state onto the
 * row's views, hiding the icon, summary, description or radio view when there is nothing to show.
 * Each bind method returns the view it was given, so calls can be chained.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Base settings row model. The hasControl flag becomes true only once enableCheckbox or enableRadio
 * has been called.
 */
public abstract class Setting {

	// member vars
	private boolean hasControl = false;
	private boolean checkbox = false;
	private boolean radio = false;
	private boolean checked = false;
	
	// titles and subtitles
	protected String title;
	private String description = "";
	private String summary = "";
	
	// optional icon
	private Drawable icon;
	
	// constructor
	public Setting(String title) {
		this.title = title;
	}
	
	// decorator methods
	public final ImageView bindIcon(ImageView img) {
		// A null icon hides the image view, and setImageDrawable runs only when an icon exists, so
		// a hidden view keeps whatever drawable it had before.
		img.setVisibility(icon == null ? View.GONE : View.VISIBLE);
		if(this.icon != null) {
			img.setImageDrawable(this.icon);
		}
		return img;
	}
	
	public final RadioButton bindRadio(RadioButton button, boolean checked) {
		// Visibility follows the radio flag, but the checked state comes from the argument and not
		// from the stored checked field, so the caller decides what is shown.
		button.setVisibility(this.radio ? View.VISIBLE : View.GONE);
		button.setChecked(checked);
		return button;
	}
	
	public final TextView bindTitle(TextView titleView) {
		titleView.setText(this.title);
		return titleView;
	}
	
	// getters and setters
	final public void setIcon(Drawable icon) { this.icon = icon; }
	final public void setSummary(String summary) { this.summary = summary; }
	final public void setChecked(boolean checked) { this.checked = checked; }
	
	final public TextView bindSummary(TextView summaryView) {
		// Whatever Utils.isEmpty reports as empty hides the view, and the text is still set either
		// way.
		summaryView.setVisibility(Utils.isEmpty(this.summary) ? View.GONE : View.VISIBLE);
		summaryView.setText(this.summary);
		return summaryView;
	}
	
	final public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Marks the setting as a radio row and sets hasControl before storing the checked state.
	 */
	final public void setCheckedWithRadio(boolean checked) {this.enableRadio();this.checked = checked;}
	final public TextView bindDescription(TextView descriptionView) {
		// The description starts as an empty string, so under the same rule as bindSummary this
		// view stays hidden until setDescription gives it text.
		descriptionView.setVisibility(Utils.isEmpty(this.description) ? View.GONE : View.VISIBLE);
		descriptionView.setText(this.description);
		return descriptionView;
	}
	final public boolean hasControl() {return this.hasControl;}
	final public boolean isChecked() {return this.checked;}

	/**
	 * Enabling one control does not clear the other, so a row can carry both the checkbox and the
	 * radio flag.
	 */
	final public void enableCheckbox() {this.hasControl = true;this.checkbox = true;}
	final public boolean isCheckbox() {return this.checkbox;}
	final public void enableRadio() {this.hasControl = true;this.radio = true;}
}
