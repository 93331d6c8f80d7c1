/*
 * The fields are filled before the ActivityHelper is built and initialised, so callbacks
 * dispatched from onCreate can reach context and activity. Helper callbacks run after the platform
 * step when the activity starts or resumes, and before it when the activity pauses or ends.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Base of every activity: creates the ActivityHelper and drives its registered callbacks through
 * the lifecycle helpers in Utils. helper, host and settings are the same
 * ActivityHelper; context and activity are this.
 */
public class LockscreenActivity extends Activity {

	public ActivityHelper helper;
	public ActivityHelper host;
	public ActivityHelper settings;
	public Context context;
	public Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		helper = new ActivityHelper(this);
		host = helper;
		settings = helper;
		// init runs before dispatchCreate, so registered callbacks see an initialised helper.
		helper.init();
		Utils.dispatchCreate(helper);
		Utils.restoreSession(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.dispatchResume(helper);
	}

	@Override
	protected void onPause() {
		// Callbacks run before super.onPause, while the activity is still resumed.
		Utils.dispatchPause(helper);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Utils.dispatchDestroy(helper);
		// The helper is released only after the destroy callbacks have run.
		helper.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean show = super.onCreateOptionsMenu(menu);
		if (helper.isOptionsMenuEnabled()) {
			helper.notifyCreateOptionsMenu(menu);
			// The menu is shown whenever the helper enables it, even if the platform default would
			// not show it.
			show = true;
		}
		return show;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Helper callbacks get the item first. The platform handler runs only if none of them
		// reports it handled.
		return Utils.dispatchOptionsItemSelected(helper, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The session marker is added after the platform state, in the same bundle that onCreate
		// passes to restoreSession.
		Utils.putSession(outState);
	}
}
