/*
 * Launcher activity whose start-up is gated on the EULA. onCreate runs authenticate directly when
 * the flag is already stored, or else waits for EulaAcceptListener to call it. onResume starts the
 * lockscreen only once the flag is set, and both methods use the helper and context inherited from
 * LockscreenActivity.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.os.Bundle;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockServiceScheduler;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminSettingsPage;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.DbInstaller;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;

public class HiveLauncher extends LockscreenActivity implements Authenticatable {

    @Override
    public final void authenticate() {
        // The DbInstaller is created for its constructor and not kept, and it runs before the
        // password check and the lock service scheduling.
        new DbInstaller(helper);
        helper.log("Authentication needed");
        new AdminSettingsPage(helper).checkPasswordThenOpen();
        new LockServiceScheduler(helper).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show eula if needed
        if (Eula.showEulaIfNeeded(this)) {
            authenticate();
        } else {
            helper.log("Waiting for EULA");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only if we have accepted the eula, we can really start it
        if (Eula.isEulaAccepted(this.context)) {
            // On a first launch onResume runs while the dialog is still up, so the lockscreen
            // waits for a later resume after acceptance.
            new LockscreenManager(helper).startLockscreen();
        }
    }

}
