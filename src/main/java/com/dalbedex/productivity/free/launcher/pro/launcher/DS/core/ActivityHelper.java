/*
 * Central per-screen helper shared by the activity's components. It keeps lists of callbacks that
 * components register and fans lifecycle and menu events out to them through the notify and
 * dispatch methods. It also switches the activity's content view between loading, notification and
 * component views, lazily creates the database helpers and stores simple state in preferences.
 * Because host is set to this, calls through host in inherited code reach this same object. After
 * release, activity, context and host are null and async task registration does nothing.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.core;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.SqlExecutor;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.SqlQueryBuilder;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.MenuCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.MenuItemCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.Producer;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityHelper extends PrefsHelper {

	private SqlExecutor libHelper = null;
	private SqlQueryBuilder queryBuilder = null;

	/**
	 * Producers registered here are reset by release; this is the only callback list that release
	 * sets to null.
	 */
	private ArrayList asyncTaskCallbacks = new ArrayList();
	private ArrayList resumeCallbacks = new ArrayList();
	private ArrayList pauseCallbacks = new ArrayList();
	private ArrayList destroyCallbacks = new ArrayList();
	private ArrayList optionsMenuCallbacks = new ArrayList();
	private ArrayList optionsItemCallbacks = new ArrayList();

	// true from create until stop; saved with saveState()
	private boolean active = false;
	// the activity shows its options menu only when this is set
	private boolean showMenu = false;

	/**
	 * Does not call init, unlike the Context constructor, so helper.setActivity runs only when
	 * init is called later, for example from updateState while active.
	 */
	public ActivityHelper(Activity activity) {
		this.activity = activity;
		context = activity;
		host = this;
	}

	/**
	 * Leaves activity null, so setLayout, setView and showNotification need the Activity
	 * constructor.
	 */
	public ActivityHelper(Context context) {
		this.context = context;
		host = this;
		init();
	}

	/**
	 * An activity takes priority over a plain context; with neither set, nothing happens.
	 */
	public final void init() {
		if (activity != null) {
			helper.setActivity(activity);
		} else if (context != null) {
			helper.setContext(context);
		}
	}

	public final void setLayout(int resId) {
		activity.setContentView(resId);
	}

	public final void notifyCreateOptionsMenu(Menu menu) {
		if (optionsMenuCallbacks != null) {
			Iterator it = optionsMenuCallbacks.iterator();

			while (it.hasNext()) {
				((MenuCallback) it.next()).onMenuReady(menu);
			}
		}
	}

	public final void setView(View view) {
		activity.setContentView(view);
	}

	/**
	 * After release this list is null, and the task is not recorded.
	 */
	public final void addAsyncTaskCallback(Producer task) {
		Utils.logDebug("DSI_AsyncTask", "new");
		if (asyncTaskCallbacks != null) {
			asyncTaskCallbacks.add(task);
		}
	}

	public final void addResumeCallback(IndexCallback triggerCallback) {
		Utils.logDebug("dsOnResumeCallbacks", "new");
		if (resumeCallbacks != null) {
			resumeCallbacks.add(triggerCallback);
		}
	}

	public final void addOptionsMenuCallback(MenuCallback triggerCallback) {
		Utils.logDebug("dsOnCreateOptionsMenu", "new");
		if (optionsMenuCallbacks != null) {
			optionsMenuCallbacks.add(triggerCallback);
		}
	}

	public final void addOptionsItemCallback(
			MenuItemCallback optionsItemCallback) {
		Utils.logDebug("dsOnOptionsItemSelected", "new");
		if (optionsItemCallbacks != null) {
			optionsItemCallbacks.add(optionsItemCallback);
		}
	}
	
	
	
	/**
	 * The whole content view is replaced by the notification layout before its text view is looked
	 * up, so the message replaces any list shown until then.
	 */
	public final void showNotification(String msg) {
		host.setLayout(R.layout.pg_notification);
		((TextView) activity.findViewById(R.id.pg_notification_tv_msg))
				.setText(msg);
	}
	
	/**
	 * Callbacks are asked in registration order, and the first one to return true ends the search.
	 * Returns false when none does or none is registered.
	 */
	public final boolean dispatchOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (optionsItemCallbacks != null) {
			Iterator it = optionsItemCallbacks.iterator();

			while (it.hasNext()) {
				if (((MenuItemCallback) it.next()).onMenuItemSelected(item)) {
					handled = true;
					break;
				}
			}
		}

		return handled;
	}

	public final void showLoading() {
		host.setLayout(R.layout.pg_loading);
	}

	public final void removeAsyncTaskCallback(Producer task) {
		Utils.logDebug("DSI_AsyncTask", "remove");
		if (asyncTaskCallbacks != null) {
			asyncTaskCallbacks.remove(task);
		}
	}

	public final void addPauseCallback(IndexCallback triggerCallback) {
		Utils.logDebug("dsOnPauseCallbacks", "new");
		if (pauseCallbacks != null) {
			pauseCallbacks.add(triggerCallback);
		}
	}

	/**
	 * Created on first use from the current context and reused until clearLibHelper, reload or
	 * release drops it; the next call then makes a new one.
	 */
	public final SqlExecutor getLibHelper() {
		if (libHelper == null) {
			libHelper = new SqlExecutor(context);
		}

		return libHelper;
	}

	public final void addDestroyCallback(IndexCallback triggerCallback) {
		Utils.logDebug("dsOnDestroyCallbacks", "new");
		if (destroyCallbacks != null) {
			destroyCallbacks.add(triggerCallback);
		}
	}

	public final void clearLibHelper() {
		libHelper = null;
	}

	/**
	 * Built once with this helper as its host and kept until reload or release drops it.
	 */
	public final SqlQueryBuilder getQueryBuilder() {
		if (queryBuilder == null) {
			queryBuilder = new SqlQueryBuilder(host);
		}

		return queryBuilder;
	}

	/**
	 * Each registered Producer is reset before the references are dropped.
	 */
	public final void release() {
		if (asyncTaskCallbacks != null) {
			for (int i = 0; i < asyncTaskCallbacks.size(); i++) {
				Utils.logDebug("DSI_AsyncTask",
						"unregister on destory");
				((Producer) asyncTaskCallbacks.get(i)).reset();
			}
		}

		libHelper = null;
		queryBuilder = null;
		asyncTaskCallbacks = null;
		activity = null;
		host = null;
		context = null;
		helper = null;

		// for gc hints
		System.gc();
	}

	@Override
	protected final void finalize() throws Throwable {
		release();
		super.finalize();
	}

	/**
	 * Every resume callback receives index 1, in registration order; notifyPause and notifyDestroy
	 * work the same way.
	 */
	public final void notifyResume() {
		if (resumeCallbacks != null) {
			Iterator it = resumeCallbacks.iterator();

			while (it.hasNext()) {
				((IndexCallback) it.next())
						.onIndex(1);
			}
		}
	}

	public final void notifyPause() {
		if (pauseCallbacks != null) {
			Iterator it = pauseCallbacks.iterator();

			while (it.hasNext()) {
				((IndexCallback) it.next())
						.onIndex(1);
			}
		}
	}

	public final void notifyDestroy() {
		if (destroyCallbacks != null) {
			Iterator it = destroyCallbacks.iterator();

			while (it.hasNext()) {
				((IndexCallback) it.next())
						.onIndex(1);
			}
		}
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * While active, attaches the toolkit to this helper's activity again, so messages go to the
	 * screen being created or resumed.
	 */
	public final void updateState() {
		if (active) {
			init();
		}
	}

	/**
	 * Only clears the flag; the saved copy changes the next time saveState is called.
	 */
	public final void onStopped() {
		active = false;
	}

	/**
	 * Stores the active flag under the activity's class name.
	 */
	public final void saveState() {
		if (activity != null) {
			savePreferenceBoolean(Utils.extraKey(activity.getClass().getSimpleName()), active);
		}
	}

	public final void log(String message) {
		Utils.logDebug("ActivityHelper", message);
	}

	public final void enableOptionsMenu() {
		showMenu = true;
	}

	public final void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	/**
	 * Reads the flag set by enableOptionsMenu or setShowMenu; it starts false.
	 */
	public final boolean isOptionsMenuEnabled() {
		return showMenu;
	}

	/**
	 * Drops the cached database helpers, so records made after a profile switch start afresh.
	 */
	public final void reload() {
		clearLibHelper();
		queryBuilder = null;
	}
}
