/*
 * Controls the action bar and full-screen state of the host activity. Each action bar method
 * prefers the support action bar from the AppCompatActivity set as delegate. It falls back to the
 * platform ActionBar only when there is no support bar and Utils.hasHoneycomb holds. A
 * NoSuchMethodError or any Exception is caught and dropped, so callers get no error.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.core;

import android.app.ActionBar;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public class ActionBarHelper extends ContextHolder {

	public final void setDisplayHomeAsUp(boolean isVisible) {
		android.support.v7.app.ActionBar actionBar = null;

		try {
			if (host.getActionBarDelegate() != null) {
				actionBar = host.getActionBarDelegate().getSupportActionBar();
			}

			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(isVisible);
			}

			// The platform bar is consulted only when no support bar was found, so the two are
			// never both changed in one call.
			if (actionBar == null && Utils.hasHoneycomb()) {
				android.app.ActionBar cab = host.getActivity().getActionBar();

				if (cab != null) {
					cab.setDisplayHomeAsUpEnabled(isVisible);
				}
			}
		} catch (NoSuchMethodError e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public final void setFullScreen(boolean hideNavigation) {
		android.support.v7.app.ActionBar actionBar = null;

		try {
			if (host.getActionBarDelegate() != null) {
				actionBar = host.getActionBarDelegate().getSupportActionBar();
			}

			if (actionBar != null) {
				actionBar.hide();
			}

			if (actionBar == null && Utils.hasHoneycomb()) {
				ActionBar cab = host.getActivity().getActionBar();

				if (cab != null) {
					cab.hide();
				}
			}
			
			// Below Jelly Bean, full screen comes from the window flag. Where Utils.hasJellyBean
			// holds, it comes from system UI flags instead, with navigation hiding added only when
			// hideNavigation is true.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				activity.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			if (Utils.hasJellyBean()) {
				activity.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						hideNavigation ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
								: View.SYSTEM_UI_FLAG_FULLSCREEN);
			}			

		} catch (NoSuchMethodError e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public final void hideActionBar(boolean fullScreen) {
		android.support.v7.app.ActionBar actionBar = null;

		try {
			if (host.getActionBarDelegate() != null) {
				actionBar = host.getActionBarDelegate().getSupportActionBar();
			}

			if (actionBar != null) {
				actionBar.hide();
			}

			if (actionBar == null && Utils.hasHoneycomb()) {
				ActionBar cab = host.getActivity().getActionBar();

				if (cab != null) {
					cab.hide();
				}
			}
		} catch (NoSuchMethodError e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Uses the platform call where Utils.hasHoneycomb holds, otherwise the support
	 * FragmentActivity's call. With neither available, the menu is left as it is.
	 */
	public final void refreshOptionsMenu() {
		if (Utils.hasHoneycomb()) {
			activity.invalidateOptionsMenu();
		} else if (host.getFragmentActivity() != null) {
			host.getFragmentActivity().supportInvalidateOptionsMenu();
		}
	}

}
