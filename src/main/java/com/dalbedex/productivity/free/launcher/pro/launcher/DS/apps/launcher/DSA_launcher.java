/*
 * Launcher activity. It makes the system bars translucent on KitKat and later. Once the EULA is
 * accepted, authenticate builds the LauncherScreen controller, and activity results and the back
 * key are routed to it. Each resume after acceptance shows the rating prompt, starts the lock
 * service scheduler and starts the lockscreen.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.AppUtils;
import com.dalbedex.productivity.free.launcher.pro.launcher.Authenticatable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockServiceScheduler;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.DbInstaller;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.free.launcher.pro.launcher.Eula;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public class DSA_launcher extends LockscreenActivity implements Authenticatable {

	private LauncherScreen controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Utils.hasKitKat()) {
			final Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}


		// Until the EULA is accepted, authenticate() is not called and controller stays unset, so
		// the handlers below check it first.
		if (Eula.isEulaAccepted(this)) {
			authenticate();
		} else {
			host.showNotification("Waiting for EULA");
		}
	}

	@Override
	public final void authenticate() {
		// Created before the controller, so whatever DbInstaller sets up in its constructor runs
		// before LauncherScreen is built.
		new DbInstaller(host);
		host.hideActionBar(false);
		host.setFullScreen(false);

		LauncherRefresher refresher = new LauncherRefresher(host);
		// The controller comes from LauncherRefresher.createController, which builds a new
		// LauncherScreen on each call.
		controller = refresher.createController();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (controller != null) {
			controller.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// The back key only hides the app grid. It returns true without calling super, so the
		// activity is not finished by it.
		case KeyEvent.KEYCODE_BACK: {
			if (controller != null) {
				controller.setAppGridVisible(false);
			}
			result = true;
			break;
		}
		default: {
			// Other keys report not handled, and super.onKeyDown is not called for them either.
			result = false;
			break;
		}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, independent of onCreate, so the scheduler and lockscreen start
		// only after acceptance.
		boolean eulaAccepted = Eula.isEulaAccepted(this.context);
		if (eulaAccepted) {
			AppUtils.showRateRequest(this.activity, this.context.getString(R.string.app_name));
			LockServiceScheduler scheduler = new LockServiceScheduler(host);
			// A new scheduler and lockscreen manager are created on every resume.
			scheduler.start();

			// show lock screen
			LockscreenManager lockManager = new LockscreenManager(host);
			lockManager.startLockscreen();
		}
	}


}
