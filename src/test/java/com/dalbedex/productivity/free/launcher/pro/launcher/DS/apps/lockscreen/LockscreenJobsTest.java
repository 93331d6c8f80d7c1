/*
 * Robolectric tests that drive the lock area from its real entry points: the launcher's first
 * start, the lockscreen service, the hive lock screen, the settings chooser and the app monitor.
 * Static helpers supply the shared pieces: the test application, a main-looper flush after each
 * action, and a poll for activities or services started from background threads. Other helpers
 * report a front task through the ActivityManager shadow, and send ring-slot drags or phone-state
 * broadcasts. Tests that start the service keep its controller in one field, which is destroyed
 * after each test.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_managePatterns;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.monitor.DSA_appMonitor;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminPasswordStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.DSA_Settings;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The four jobs of the lock area, each from its real start. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenJobsTest {

    /**
     * Set only by tests that build the service; stays null otherwise, so the teardown skips it.
     */
    private ServiceController<DSS_lockscreen> service;

    /**
     * Runs after every test, failing ones included, so a watcher thread started by one test does
     * not keep running into the next.
     */
    @After
    public void stopService() {
        // ends the foreground watcher thread
        if (service != null) service.destroy();
    }

    /**
     * Per-test application from Robolectric; every system-service shadow below is taken from it.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the tasks queued so far on the main looper, so broadcasts, dialog clicks and posted
     * callbacks take effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts HiveLauncher and accepts the EULA the way a user does; returns its helper. */
    static ActivityHelper startApp() {
        // setup() takes the activity through create, start and resume; the EULA dialog shown
        // during that is the latest dialog, and clicking its positive button followed by idle()
        // lets the acceptance's queued work finish.
        HiveLauncher launcher = Robolectric.buildActivity(HiveLauncher.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return launcher.helper;
    }

    /** Waits for the next activity or service started, as background threads start them. */
    static Intent nextStarted(boolean activity) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds; each round idles first so work a
        // background thread posted to the main looper gets run. Reading the next started intent
        // removes it from the shadow's queue; null means nothing started in time.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = activity ? shadowOf(app()).getNextStartedActivity() : shadowOf(app()).getNextStartedService();
            if (intent != null) return intent;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Replaces the shadow's task list with this one task, so any running-task query sees the given
     * component on top.
     */
    static void frontTask(String pkg, String cls) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, cls);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Drags the hive lock's center icon to ring slot n (1..6) of the shown screen. */
    static void drag(DSV_HiveLock lock, int slot) {
        // The target sits 75 px from the center at (slot*60+30) degrees, mirrored by the
        // subtraction. Slot 1 gives 90°: cos is about 0, sin is 1, so the finger ends straight
        // above at (cx, cy-75). Slot 4 gives 270° and ends at (cx, cy+75). Slot 2 gives 150°:
        // (int)(-64.95) is -64 and (int)37.5 is 37, so it ends at (cx+64, cy-37).
        int cx = lock.getWidth() / 2, cy = lock.getHeight() / 2;
        double theta = (slot * 60 + 30) * Math.PI / 180;
        float x = cx - (int) (Math.cos(theta) * 75), y = cy - (int) (Math.sin(theta) * 75);
        // Down at the center icon, then a move and an up on the target at 50 ms and 100 ms, as one
        // gesture.
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Sends the PHONE_STATE broadcast with its state extra, then idles so registered receivers get
     * it before the caller checks.
     */
    static void phoneState(String state) {
        app().sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", state));
        idle();
    }

    @Test
    public void serviceStartsNamesProfileArmsLockAndPausesForCall() throws Exception {
        ActivityHelper helper = startApp();
        // The first service the launcher starts must be the lockscreen service; that intent is
        // reused below to build it.
        Intent started = nextStarted(false);
        assertEquals(DSS_lockscreen.class.getName(), started.getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // the scheduler's loader thread sets the alarm just after it starts the service
        for (int i = 0; i < 100 && shadowOf(alarms).peekNextScheduledAlarm() == null; i++) Thread.sleep(50);
        // If the wait above timed out, peek returns null and this line fails the test.
        assertEquals(AlarmManager.INTERVAL_HOUR, shadowOf(alarms).peekNextScheduledAlarm().interval);

        frontTask(app().getPackageName(), HiveLauncher.class.getName());
        // Built from the launcher's own intent, with the launcher as the front task; startId 1.
        service = Robolectric.buildService(DSS_lockscreen.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification text names the current profile, here the admin one.
        assertEquals("Admin Profile", shown.extras.getString(Notification.EXTRA_TEXT));

        // a profile switch starts the service again and the notification follows it
        new HiveLockLauncher(helper).applyProfile(2);
        // Replays the new start intent on the same service instance with startId 2.
        service.withIntent(nextStarted(false)).startCommand(0, 2);
        assertEquals("Kids Profile", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // Screen off arms the lock and starts the static watcher thread.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(LockscreenManager.isActive(app()));
        Thread watcher = DSS_lockscreen.thread;
        assertTrue(watcher.isAlive());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // the stopped watcher's helper release ends in a full GC, which takes seconds on a busy machine
        watcher.join(20000);
        assertFalse(watcher.isAlive());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // Going idle must start a new thread object, not revive the old one.
        assertNotSame(watcher, DSS_lockscreen.thread);
        assertTrue(DSS_lockscreen.thread.isAlive());
    }

    @Test
    public void hiveLockDragToProfileAsksAdminPasswordAndSwitches() {
        ActivityHelper helper = startApp();
        // Sets the admin password first, so the profile switch below needs it.
        new AdminPasswordStore(helper).setAdminPassword("4321");
        new HiveLockLauncher(helper).applyProfile(2);

        DSA_lockscreen screen = Robolectric.buildActivity(DSA_lockscreen.class).setup().get();
        // Slot 2 is reached at 150°, as traced in drag().
        drag((DSV_HiveLock) screen.findViewById(R.id.pg_hive_lock_lv), 2); // home1, the work profile
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.blk_pwd_pass)).setText("4321");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The current profile changes from 2 to 1 only after the matching password is confirmed.
        assertEquals(1, ProfilePrefs.getCurrentProfile(app()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiveLockDragToAppGroupThenApp() {
        startApp();
        DSA_lockscreen screen = Robolectric.buildActivity(DSA_lockscreen.class).setup().get();
        DSV_HiveLock lock = (DSV_HiveLock) screen.findViewById(R.id.pg_hive_lock_lv);
        // Opening a group keeps the lock screen up; the second drag then picks inside that group.
        drag(lock, 4); // the phone group opens its screen
        assertFalse(screen.isFinishing());
        drag(lock, 1); // action_call
        assertEquals(Intent.ACTION_DIAL, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiveLockSwallowsKeysAndClosesOnRingingCall() {
        // Built without startApp, so key handling and call closing are tested on the bare screen.
        DSA_lockscreen screen = Robolectric.buildActivity(DSA_lockscreen.class).setup().get();
        // Back and Home return true, so they are swallowed; Volume Up returns false and is passed
        // on.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(screen.isFinishing());

        // Here the call state is set through the TelephonyManager shadow, not by broadcast; idle()
        // delivers it.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chooseLockscreenStoresChoiceAndPatternLockNeedsPatternsAndDeviceAdmin() {
        ActivityHelper helper = startApp();
        new AdminPasswordStore(helper).setAdminPassword("4321");
        // Drops activities the launcher start queued, so the next started activity comes from the
        // row clicks.
        shadowOf(app()).clearNextStartedActivities();
        DSA_Settings settings = Robolectric.buildActivity(DSA_Settings.class,
                new Intent(app(), DSA_Settings.class).putExtra(DSA_Settings.EXTRA_ACTION, "CHOOSE_LOCKSCREEN")).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.pg_lv_lv_main);
        assertEquals(3, rows.getAdapter().getCount());

        // no patterns yet: off to create them, nothing stored
        rows.getChildAt(1).performClick();
        assertEquals(DSA_managePatterns.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LockscreenManager.isType(app(), 0));

        // patterns exist but no device admin: the user is asked to grant it, still nothing stored
        new ProfilePrefs(helper).setPattern(1, "1234".toCharArray());
        rows.getChildAt(1).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(LockscreenManager.isType(app(), 0));

        // Marks the app's device-admin receiver active, the last precondition for row 1.
        shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app(), DSR_DeviceAdminReceiver.class));
        rows.getChildAt(1).performClick();
        assertTrue(LockscreenManager.isType(app(), 1));

        // Row 2 is stored with none of the above conditions.
        rows.getChildAt(2).performClick();
        assertTrue(LockscreenManager.isType(app(), 2));
    }

    @Test
    public void hiddenAppInFrontShowsMonitorWhoseHomeButtonReturnsToHiveLauncher() throws Exception {
        ActivityHelper helper = startApp();
        // Denies the games app in profile 1, then makes profile 1 current so the watcher applies
        // that rule.
        new ProfilePrefs(helper).denyApp(1, "com.example.games.Play", "com.example.games", "Games");
        new HiveLockLauncher(helper).applyProfile(1);
        PackageInfo games = new PackageInfo();
        games.packageName = "com.example.games";
        games.applicationInfo = new ApplicationInfo();
        games.applicationInfo.packageName = games.packageName;
        games.applicationInfo.nonLocalizedLabel = "Games";
        // Installs the package with a label so the monitor can look it up.
        shadowOf(app().getPackageManager()).installPackage(games);
        frontTask("com.example.games", "com.example.games.Play");
        shadowOf(app()).clearNextStartedActivities();

        // Started without an intent; the watcher sees the denied app in front and starts the
        // monitor from its thread, hence the polling.
        service = Robolectric.buildService(DSS_lockscreen.class).create().startCommand(0, 1);
        Intent shown = nextStarted(true);
        assertNotNull(shown);
        assertEquals(DSA_appMonitor.class.getName(), shown.getComponent().getClassName());

        DSA_appMonitor monitor = Robolectric.buildActivity(DSA_appMonitor.class, shown).setup().get();
        monitor.findViewById(R.id.pg_app_monitor_home).performClick();
        // The home button starts HiveLauncher from the monitor activity.
        assertEquals(HiveLauncher.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenAppWhosePackageCannotBeLookedUpStillShowsMonitor() throws Exception {
        ActivityHelper helper = startApp();
        // The denied package is never installed, so its lookup fails; the monitor must still be
        // started.
        new ProfilePrefs(helper).denyApp(1, "com.example.gone.Play", "com.example.gone", "Gone");
        new HiveLockLauncher(helper).applyProfile(1);
        frontTask("com.example.gone", "com.example.gone.Play");
        shadowOf(app()).clearNextStartedActivities();

        service = Robolectric.buildService(DSS_lockscreen.class).create().startCommand(0, 1);
        Intent shown = nextStarted(true);
        assertNotNull(shown);
        assertEquals(DSA_appMonitor.class.getName(), shown.getComponent().getClassName());
    }
}
