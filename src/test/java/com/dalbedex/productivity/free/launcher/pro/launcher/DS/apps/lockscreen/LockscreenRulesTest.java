/*
 * Checks three rules behind the lock screen. LockscreenManager starts nothing until armed, then
 * picks the lock activity from the stored type. HiveLockLauncher turns each key string into a
 * toast, an intent, a stored startup app or a profile switch. ProfilePrefs decides, profile by
 * profile, which apps are hidden. Launches are read off the shadow of the app() context from
 * LockscreenJobsTest, so each read consumes one queued intent.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import static com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenJobsTest.app;
import static com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenJobsTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_patternLock;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the lock jobs rest on: which lock is shown, where a hive key leads, which apps are hidden. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenRulesTest {

    /**
     * Pops the next queued started activity and returns its class name, or null when the queue is
     * empty. Each call consumes one entry, so two calls in a row see two different launches.
     */
    static String nextActivity() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void lockTypeDispatch() {
        // the foreground watcher's helper has no activity
        LockscreenManager manager = new LockscreenManager(new ActivityHelper(app()));
        manager.startLockscreen();
        assertNull("not armed", nextActivity());

        LockscreenManager.setActive(app(), true);
        manager.startLockscreen();
        assertEquals("no type stored: hive lock", DSA_lockscreen.class.getName(), nextActivity());
        // a screen's helper holds the activity as well as the context: still one lock screen
        new LockscreenManager(new ActivityHelper(Robolectric.buildActivity(Activity.class).setup().get())).startLockscreen();
        // Exactly one launch was queued for that start; the null read that follows shows no second
        // screen was stacked.
        assertEquals(DSA_lockscreen.class.getName(), nextActivity());
        assertNull(nextActivity());
        // Type 1 selects the pattern lock; type 2 selects none, and the queue stays empty.
        manager.setType(1);
        manager.startLockscreen();
        assertEquals(DSA_patternLock.class.getName(), nextActivity());
        manager.setType(2);
        manager.startLockscreen();
        assertNull("type 2 is no lock", nextActivity());

        // a hive lock screen left open under another type closes itself
        assertTrue(Robolectric.buildActivity(DSA_lockscreen.class).setup().get().isFinishing());
    }

    /**
     * Clears queued launches first, so reads after a key see only what that key started, then
     * builds a set-up hive lock screen whose helper the launcher uses.
     */
    static DSA_lockscreen lockScreen() {
        shadowOf(app()).clearNextStartedActivities();
        return Robolectric.buildActivity(DSA_lockscreen.class).setup().get();
    }

    @Test
    public void keyRoutingInHiveLockLauncher() {
        ActivityHelper helper = startApp();
        LockscreenManager.setActive(app(), true);

        DSA_lockscreen screen = lockScreen();
        // TOOL_SOS only shows a toast, yet it still closes the screen and disarms the lock.
        new HiveLockLauncher(screen.helper).handleRequest("TOOL_SOS");
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse("any key disarms the lock", LockscreenManager.isActive(app()));

        screen = lockScreen();
        // call_recvd opens the call log, checked here by the intent's MIME type.
        new HiveLockLauncher(screen.helper).handleRequest("call_recvd");
        assertEquals(CallLog.Calls.CONTENT_TYPE, shadowOf(app()).getNextStartedActivity().getType());

        // The startup-app preference is a JSON object keyed by action, each value giving a package
        // and a class; a key with an entry launches that class.
        helper.savePreferenceString("__P_DS_START_UP_APPS",
                "{\"" + DSV_HiveLock.__APP_ACTION_CALL + "\":{\"pkg\":\"com.example.dialer\",\"class\":\"com.example.dialer.Main\"}}");
        screen = lockScreen();
        new HiveLockLauncher(screen.helper).handleRequest(DSV_HiveLock.__APP_ACTION_CALL);
        assertEquals("the startup app stored for the key", "com.example.dialer.Main", nextActivity());
        assertTrue(screen.isFinishing());

        screen = lockScreen();
        // Services queued earlier are cleared, so the next read is the one this key starts.
        shadowOf(app()).clearStartedServices();
        // home2 switches to profile 2, starts DSS_lockscreen and closes the screen.
        new HiveLockLauncher(screen.helper).handleRequest("home2");
        assertEquals(2, ProfilePrefs.getCurrentProfile(app()));
        assertEquals(DSS_lockscreen.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenAppCheck() {
        // Profile 1 gets a deny rule and profile 2 an allow rule for system settings; the asserts
        // below check each profile and class pair.
        ProfilePrefs prefs = new ProfilePrefs(startApp());
        prefs.denyApp(1, "com.example.games.Play", "com.example.games", "Games");
        prefs.allowApp(2, "com.android.settings.Settings", "com.android.settings", "Settings");

        assertTrue(prefs.isAppHidden(1, "com.example.games.Play"));
        assertFalse("the admin profile hides nothing", prefs.isAppHidden(0, "com.example.games.Play"));
        assertFalse("rules are per profile", prefs.isAppHidden(2, "com.example.games.Play"));
        assertTrue("system settings hidden without a rule", prefs.isAppHidden(1, "com.android.settings.Settings"));
        assertFalse("unless allowed", prefs.isAppHidden(2, "com.android.settings.Settings"));
    }
}
