/*
 * Checks the shared base layer on the launcher started from its icon. ProfilePrefs records written
 * through one ActivityHelper reach the content provider and read back through a new helper. The
 * helper's resume, pause and destroy callbacks follow the activity lifecycle, and page counts are
 * clamped. System settings are hidden by default outside profile 0, and filter values with
 * apostrophes match as literals. Each test accepts the EULA first, since that installs the tables.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileAppsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/** Activity base, helper lifecycle and data records, on the app started from its icon. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * Twenty rounds of a 20 ms sleep and a main-looper idle, about 0.4 s, for background work and
     * what it posts.
     */
    private static void settle() throws InterruptedException {
        for (int n = 0; n < 20; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app from its icon and accepts the EULA with its button; this installs the tables. */
    private static ActivityController<HiveLauncher> startAndAcceptEula() throws InterruptedException {
        // A main launcher intent for HiveLauncher matches a tap on the icon; the controller is
        // returned so tests can drive the lifecycle.
        Intent icon = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), HiveLauncher.class));
        ActivityController<HiveLauncher> controller = Robolectric.buildActivity(HiveLauncher.class, icon).setup();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return controller;
    }

    private static ActivityHelper freshHelper(HiveLauncher activity) {
        // A second helper, initialised on the same activity, so reads cannot come from the first
        // helper's objects.
        ActivityHelper helper = new ActivityHelper(activity);
        helper.init();
        return helper;
    }

    @Test
    public void profileRecordsAreReadBackThroughTheContentProviderByAFreshHelper() throws Exception {
        HiveLauncher activity = startAndAcceptEula().get();
        ProfilePrefs prefs = new ProfilePrefs(activity.helper);
        // Two writes for the same key and profile must leave one row, holding the later value.
        prefs.setDesktopPageCount(2, 5);
        prefs.setDesktopPageCount(2, 6);
        prefs.denyApp(2, "org.example.Clock", "org.example", "Clock");

        ProfilePrefs fresh = new ProfilePrefs(freshHelper(activity));
        assertEquals(6, fresh.getDesktopPageCount(2));
        assertTrue(fresh.isAppHidden(2, "org.example.Clock"));
        // Reads the raw row through the content provider: one row for DESKTOP_PAGE_COUNT and
        // profile 2, with the value stored as the text "6".
        Cursor c = activity.getContentResolver().query(Utils.getContentUri(activity, "profilesettings"),
                new String[] {"value"}, "key = ? AND profileNum = ?", new String[] {"DESKTOP_PAGE_COUNT", "2"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("6", c.getString(0));
        c.close();
    }

    @Test
    public void registeredCallbacksRunWhenTheActivityResumesPausesAndIsDestroyed() throws Exception {
        ActivityController<HiveLauncher> controller = startAndAcceptEula();
        final ArrayList<String> calls = new ArrayList<String>();
        ActivityHelper helper = controller.get().helper;
        helper.addResumeCallback(new IndexCallback() {
            @Override public void onIndex(int index) { calls.add("resume" + index); }
        });
        helper.addPauseCallback(new IndexCallback() {
            @Override public void onIndex(int index) { calls.add("pause" + index); }
        });
        helper.addDestroyCallback(new IndexCallback() {
            @Override public void onIndex(int index) { calls.add("destroy" + index); }
        });

        // Each callback receives index 1 here.
        controller.pause().resume();
        assertEquals("[pause1, resume1]", calls.toString());
        // recreating passes the saved-state bundle (SessionConfig) to the new instance
        controller.recreate();
        // Recreating adds pause and destroy from the old helper; no resume is recorded, and the
        // new instance has its own helper.
        assertEquals("[pause1, resume1, pause1, destroy1]", calls.toString());
        assertTrue(controller.get().helper != helper);
    }

    @Test
    public void pageCountIsClampedToThreeToSeven() throws Exception {
        ProfilePrefs prefs = new ProfilePrefs(startAndAcceptEula().get().helper);
        // With nothing stored, profile 1 reports 3; a 9 reads back as 7, a 1 as 3, and a 4 within
        // range stays 4.
        assertEquals(3, prefs.getDesktopPageCount(1));
        prefs.setDesktopPageCount(1, 9);
        assertEquals(7, prefs.getDesktopPageCount(1));
        prefs.setDesktopPageCount(1, 1);
        assertEquals(3, prefs.getDesktopPageCount(1));
        prefs.setDesktopPageCount(1, 4);
        assertEquals(4, prefs.getDesktopPageCount(1));
    }

    @Test
    public void exclusionListHidesSettingsOnlyWithoutARuleAndNeverInProfileZero() throws Exception {
        ProfilePrefs prefs = new ProfilePrefs(startAndAcceptEula().get().helper);
        // Matching ignores case, so the uppercase class name is still hidden.
        assertTrue(prefs.isAppHidden(1, "COM.ANDROID.SETTINGS.SETTINGS"));
        assertFalse(prefs.isAppHidden(0, "com.android.settings.Settings"));
        assertFalse(prefs.isAppHidden(1, "org.example.Clock"));
        // An allow rule in profile 1 lifts the exclusion there only, and a later deny rule hides
        // it again.
        prefs.allowApp(1, "com.android.settings.Settings", "com.android.settings", "Settings");
        assertFalse(prefs.isAppHidden(1, "com.android.settings.Settings"));
        assertTrue(prefs.isAppHidden(2, "com.android.settings.Settings"));
        prefs.denyApp(1, "com.android.settings.Settings", "com.android.settings", "Settings");
        assertTrue(prefs.isAppHidden(1, "com.android.settings.Settings"));
    }

    @Test
    public void filterValuesWithApostrophesAreQuoted() throws Exception {
        HiveLauncher activity = startAndAcceptEula().get();
        ProfilePrefs prefs = new ProfilePrefs(activity.helper);
        prefs.allowApp(1, "org.example.Clock", "org.example", "Bob's Clock");
        // Both names carry an apostrophe, and the second replaces the first.
        prefs.setRtFile(1, "it's.mp3");
        prefs.setRtFile(1, "don't.mp3");
        assertEquals("don't.mp3", prefs.getRtFile(1, ""));

        ProfileAppsTable apps = new ProfileAppsTable(activity.helper);
        HashMap filter = new HashMap();
        filter.put("appLabel", "Bob's Clock");
        // Finds the row by a label that holds an apostrophe; the class comes back through
        // stripPrefix("p_appClass").
        apps.selectByFilter(filter);
        assertTrue(apps.moveNext());
        assertEquals("org.example.Clock", apps.stripPrefix("p_appClass").toString());
        // A value shaped like an SQL condition is matched as a literal label, so no row is found.
        filter.put("appLabel", "x' OR '1'='1");
        apps.selectByFilter(filter);
        assertFalse(apps.moveNext());
    }
}
