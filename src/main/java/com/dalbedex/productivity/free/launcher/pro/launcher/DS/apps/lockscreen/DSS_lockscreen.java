/*
 * Foreground service that launches the configured lock screen and runs a watcher thread. onCreate
 * registers receivers for screen off, screen on and phone state changes. Each start posts a
 * notification naming the current profile and restarts the ForegroundWatcher thread. onDestroy
 * unregisters everything and interrupts the thread. showLockScreen picks the pattern or plain lock
 * activity by lock type and does nothing while inCall is true or when the type is 2, and
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_patternLock;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.monitor.DSA_appMonitor;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.VolumeProfile;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.service.ForegroundCompatService;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public class DSS_lockscreen extends ForegroundCompatService {

    /** Screen off receiver. */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    /** Screen on receiver. */
    private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
    /** Phone state receiver. */
    private BroadcastReceiver phoneStateReceiver = new CallReceiver(this);

    // call state listener
    ServiceCallStateListener phoneListener = new ServiceCallStateListener(this);
    /**
     * Assigned in onCreate; while it is null, startCallListener and stopCallListener only log an
     * error.
     */
    TelephonyManager telephony;

    /**
     * While true, showLockScreen returns without starting any activity.
     */
    boolean inCall = false;

    /** Foregroundwatcher thread. */
    static Thread thread;

    /**
     * Builds a notification whose tap opens HiveLauncher, titled with the app name and showing the
     * profile, e.g. a profile name X becomes "X Profile", then hands it to startForegroundCompat
     * under the app_name id.
     */
    void showNotification() {
        // What happens when the notification item is clicked
        Intent contentIntent = new Intent(this, HiveLauncher.class);
        // FLAG_IMMUTABLE keeps the wrapped intent from being changed by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                contentIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = null;

        int currentProfileNum = ProfilePrefs
                .getCurrentProfile(this);
        String profileName = VolumeProfile.profileName(currentProfileNum,
                true);
        profileName = profileName + " Profile";

        // Jelly Bean and newer use Notification.Builder; older releases use the legacy constructor
        // with setLatestEventInfo.
        if (Utils.hasJellyBean()) {
            // Builder-based notification on newer APIs
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(profileName)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            // Compatibility with old APIs
            notification = new Notification(R.drawable.ic_launcher,
                    getString(R.string.app_name), System.currentTimeMillis());
            notification.setLatestEventInfo(this,
                    getString(R.string.app_name), profileName,
                    pendingIntent);
        }

        if (notification != null) {
            startForegroundCompat(R.string.app_name, notification);
        }
    }

    final void showLockScreen()
    {
        if (!this.inCall)
        {
            final Context baseContext = getBaseContext();
            // lock screen type 2 means no lock screen
            if (LockscreenManager.isType(baseContext, 2))
            {
                Utils.logDebug("DSS_lockscreen", "no lock screen");
            }
            else
            {
                try
                {
                    ((PowerManager) getSystemService(Context.POWER_SERVICE))
                            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DSLockScreen")
                            .acquire(10000L);
                    Intent intent = null;
                    // Type 1 opens the pattern lock and type 0 the plain lock; any other type
                    // leaves intent null, so nothing starts.
                    if (LockscreenManager.isType(baseContext, 1))
                    {
                        intent = new Intent(baseContext, DSA_patternLock.class);
                    }
                    else if (LockscreenManager.isType(baseContext, 0))
                    {
                        intent = new Intent(baseContext, DSA_lockscreen.class);
                    }
                    if (intent != null)
                    {
                        Utils.logDebug("DSS_lockscreen", "starting lock screen");
                        // NEW_TASK is needed to start an activity from a service context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    // Any failure while taking the wake lock or starting the activity ends here
                    // without further action.
                    e.getMessage();
                }
            }
        }
    }

    final void watchForeground(Context context)
    {
        context.getSystemService(Context.ACTIVITY_SERVICE);
        // The only effect that reaches the service is a watcher restart.
        restartWatchdog();
    }

    final void stopCallListener()
    {
        if (this.telephony != null)
        {
            Utils.logDebug("call", "call state listener stopped");
            this.telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        else
        {
            Utils.logError("call", "unable to stop call state listener");
        }
    }

    /**
     * Interrupts without clearing the static field, so the next restartWatchdog interrupts the
     * same thread again before replacing it.
     */
    final void stopWatchdog()
    {
        if (thread != null)
        {
            thread.interrupt();
        }
    }

    /**
     * thread is static, so it is shared by every instance of this service; the old watcher is
     * interrupted before a new ForegroundWatcher replaces it. Interrupt only signals the old
     * thread, and how quickly it stops depends on ForegroundWatcher.
     */
    final void restartWatchdog()
    {
        if (thread != null)
        {
            thread.interrupt();
        }

        thread = new ForegroundWatcher(this);
        thread.start();
    }

    final void startCallListener()
    {
        if (this.telephony != null)
        {
            Utils.logDebug("call", "call state listener started");
            // Registers phoneListener for call state changes; stopCallListener undoes this with
            // LISTEN_NONE.
            this.telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        else
        {
            Utils.logError("call", "unable to start call state listener");
        }
    }

    final void showAppMonitor()
    {
        Intent intent = new Intent(getBaseContext(), DSA_appMonitor.class);
        // NEW_TASK because the activity is started from the service, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Utils.logDebug("DSS_lockscreen", "onCreate");

        // screen off receiver create
        registerReceiver(this.screenOffReceiver, new IntentFilter(
                Intent.ACTION_SCREEN_OFF));

        // screen on receiver create
        registerReceiver(this.screenOnReceiver, new IntentFilter(
                Intent.ACTION_SCREEN_ON));

        // phone state receiver create
        this.telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // telephony is assigned just before this, so call listening can be started only after
        // onCreate has run.
        registerReceiver(this.phoneStateReceiver, new IntentFilter(
                TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.logDebug("DSS_lockscreen", "onDestroy");

        // Each receiver registered in onCreate is unregistered here; the fields are set at
        // construction, so the checks pass unless a field is later cleared.
        if (screenOffReceiver != null) {
            this.unregisterReceiver(screenOffReceiver);
        }

        if (screenOnReceiver != null) {
            this.unregisterReceiver(screenOnReceiver);
        }

        if (phoneStateReceiver != null) {
            this.unregisterReceiver(phoneStateReceiver);
        }

        // stopping call listener
        stopCallListener();

        Utils.logDebug("Detector", "Service.Ondestroy");

        // Interrupts the watcher so it is told to stop along with the service.
        if (thread != null) {
            thread.interrupt();
        }

    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Older start callback; it posts the same notification as onStartCommand.
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        Utils.logDebug("DSS_lockscreen", "onStartCommand");

        @SuppressWarnings("unused")
        final ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Every start command replaces the watcher thread with a new one.
        restartWatchdog();

        return START_STICKY;
    }

}
