/*
 * Navigation and profile-guard helper built on BaseComponent. It opens the launcher activities as
 * single-top, creates the LauncherScreen controller, and wraps profile switches in an
 * admin-password check. checkPasswordThen either calls its callback at once or shows a password
 * dialog whose buttons call it later.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminPasswordStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public final class LauncherRefresher extends BaseComponent {

	public LauncherRefresher(ActivityHelper host) {
		super(host);
	}

	/**
	 * With single-top, an instance already on top of the task receives the intent instead of a new
	 * copy being created.
	 */
	public final void openLauncher() {
		Intent launcher = new Intent(context, DSA_launcher.class);
		launcher.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(launcher);
	}

    public final void openHiveLauncher() {
		Intent launcher = new Intent(context, HiveLauncher.class);
		launcher.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(launcher);
	}

	/**
	 * Runs the callback with clickedId directly, or after the admin password was asked for
	 * when another profile is active and a password is set.
	 */
	public final void checkPasswordThen(int clickedId, final IndexCallback callback) {
		int profile = ProfilePrefs.getCurrentProfile(this.context);
		String pass = AdminPasswordStore.getAdminPassword(context);
		// Profile 0, picking the profile already active, or an empty stored password all skip the
		// dialog, and the callback gets clickedId.
		if (profile == 0) {
			callback.onIndex(clickedId);
		} else if(profile == clickedId){
			callback.onIndex(clickedId);
		} else if (Utils.isEmpty(pass)) {
			callback.onIndex(clickedId);
		} else {
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.blk_pwd_box, null, false);

			final EditText passwordEdit = (EditText) view.findViewById(R.id.blk_pwd_pass);
			passwordEdit.setHint("Enter your admin password");
			// Example: profile 1 is active, 2 is clicked and a password is set. Ok with the right
			// text calls onIndex(2), and a wrong one calls onIndex(1).
			new AlertDialog.Builder(activity)
					.setTitle("Enter your admin password")
					.setView(view)
					.setPositiveButton("Ok",
							new PasswordClickListener(this, passwordEdit, callback, clickedId, profile))
					.setNegativeButton("Cancel", new ChoiceClickListener(this, callback, profile)).show();
		}
	}

	/**
	 * Returns a new LauncherScreen each time, with no caching.
	 */
	public final LauncherScreen createController() {
		return new LauncherScreen(host);
	}
}
