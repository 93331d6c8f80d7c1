/*
 * Robolectric tests that start HiveLauncher as a tap on its launcher icon would, then work the
 * EULA dialog, the admin password dialogs and the rate prompt through their buttons, and check the
 * outcome in dialogs, toasts, the settings list, the database and shared preferences.
 * countBackgroundTasks moves AsyncTask work onto a real thread pool and keeps count of the tasks
 * still running. settle then runs the main looper until that count is zero and nothing is queued.
 * Each start or click below is followed by settle before anything is asserted, and the static
 * counter and pool are shared by every test in the class.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.DSA_launcher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminPasswordStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** EULA, admin password and rate prompt, started as the launcher icon starts the app. */
@RunWith(RobolectricTestRunner.class)
public class HiveLauncherTest {

    /**
     * Raised before a task is handed to the pool and lowered in a finally block, so a task that
     * throws still counts down; settle reads it to know when background work is over.
     */
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService threads = Executors.newCachedThreadPool();

    /** Background loaders run on real threads, counted so settle() knows when they are done. */
    public static void countBackgroundTasks() {
        // Counting on the calling thread before execute means settle can never read zero for a
        // task that is queued but not yet started.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            threads.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until background loaders are done and nothing is left to run. */
    public static void settle() throws InterruptedException {
        // At most 1000 rounds with a 5 ms sleep each, so roughly five seconds of waiting; if work
        // never settles the loop just ends, and the failure shows up in a later assertion, not
        // here.
        for (int n = 0; n < 1000; n++) {
            // Idling runs posted main-thread work, such as a finished task's result delivery,
            // which may itself start new background tasks; that is why this repeats.
            shadowOf(Looper.getMainLooper()).idle();
            // A task posts its result to the main looper inside run, before its finally lowers the
            // count; so when the count reads zero, any such post is already queued and isIdle is
            // false.
            if (running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(5);
        }
    }

    public static HiveLauncher startFromIcon() throws InterruptedException {
        countBackgroundTasks();
        // A MAIN intent aimed at the activity's component, as the home screen sends it; setup
        // takes the activity through create, start and resume.
        Intent icon = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), HiveLauncher.class));
        HiveLauncher activity = Robolectric.buildActivity(HiveLauncher.class, icon).setup().get();
        settle();
        return activity;
    }

    /** Starts the app and accepts the EULA with its button, as a user does. */
    public static HiveLauncher startAndAcceptEula() throws InterruptedException {
        HiveLauncher activity = startFromIcon();
        // Only valid on a start where the EULA is not yet accepted, because it takes the latest
        // dialog to be the EULA.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return activity;
    }

    public static ListView settingsList(Activity activity) {
        return (ListView) activity.findViewById(R.id.pg_lv_lv_main);
    }

    public static void clickRow(ListView list, String title) throws InterruptedException {
        clickRow(list, title, 0);
    }

    /** Taps the n-th row with this title, as a user taps it, and returns the row. */
    public static View clickRow(ListView list, String title, int n) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds a new row for each position, so off-screen rows can be reached too;
            // performClick on this detached row runs only a listener set on the row itself.
            View row = list.getAdapter().getView(i, null, list);
            // Because of the short-circuit, n counts down only on rows whose title matches; with n
            // = 1 the first match turns it to 0 and is skipped, and the second match is clicked.
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString()) && n-- == 0) {
                row.performClick();
                settle();
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void typeIntoDialog(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void eulaAcceptCreatesTablesAndOpensSettings_laterStartsSkipIt() throws Exception {
        // On a first start the EULA is showing and the settings list is not inflated yet.
        HiveLauncher first = startFromIcon();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        assertTrue(shadowOf(eula).getMessage().toString().contains("End User License Agreement"));
        assertNull(settingsList(first));

        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(Eula.isEulaAccepted(first));
        // Both names being found in sqlite_master shows that accepting created the two tables.
        Cursor c = new DatabaseManager(first).getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name IN ('profileapps','profilesettings')", null);
        assertEquals(2, c.getCount());
        c.close();
        assertEquals(19, settingsList(first).getAdapter().getCount());

        HiveLauncher second = startFromIcon();
        // Once accepted, a start creates no new dialog, so the latest dialog is still the old EULA
        // object.
        assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(settingsList(second));
    }

    @Test
    public void eulaRefuseOrBackClosesTheApp() throws Exception {
        HiveLauncher backed = startFromIcon();
        // cancel works as the back key does.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        settle();
        assertTrue(backed.isFinishing());

        HiveLauncher refused = startFromIcon();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(refused.isFinishing());
        assertFalse(Eula.isEulaAccepted(refused));
        assertNull(settingsList(refused));
    }

    @Test
    public void adminPasswordIsAskedOutsideTheAdminProfile() throws Exception {
        HiveLauncher admin = startAndAcceptEula();
        clickRow(settingsList(admin), "Set admin Password");
        AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
        typeIntoDialog(set, R.id.blk_pwd_password, "s3cret");
        typeIntoDialog(set, R.id.blk_pwd_confirm_password, "s3cret");
        set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Admin password saved", ShadowToast.getTextOfLatestToast());
        // Picking this profile makes the next start leave the admin profile, so the saved password
        // is asked for.
        clickRow(settingsList(admin), "Work Profile");

        HiveLauncher work = startFromIcon();
        assertNull(settingsList(work));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        typeIntoDialog(ask, R.id.blk_pwd_pass, "guess");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(settingsList(work));

        // The wrong guess left that start locked; a new start shows a new password dialog to try
        // again.
        HiveLauncher again = startFromIcon();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        typeIntoDialog(ask, R.id.blk_pwd_pass, "s3cret");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(settingsList(again));
    }

    /** Fewer than 4 characters or a mismatch is refused and the dialog comes back with the input. */
    @Test
    public void passwordRules_lengthAndMatch() throws Exception {
        HiveLauncher admin = startAndAcceptEula();
        // Each row gives password, confirm and the expected toast; the saving case comes last, so
        // the stored password is still empty when the earlier cases check it.
        String[][] cases = {{"abc", "abc", "Too short password"}, {"abcd", "abce", "Password mismatch"},
                {"abcd", "abcd", "Admin password saved"}};
        for (String[] pair : cases) {
            clickRow(settingsList(admin), "Set admin Password");
            AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
            typeIntoDialog(set, R.id.blk_pwd_password, pair[0]);
            typeIntoDialog(set, R.id.blk_pwd_confirm_password, pair[1]);
            set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(pair[2], ShadowToast.getTextOfLatestToast());
            // For a refused entry, a new dialog must be showing with the first field still filled,
            // and nothing saved.
            if (!pair[0].equals(pair[1]) || pair[0].length() < 4) {
                AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(again != set && again.isShowing());
                assertEquals(pair[0], ((EditText) again.findViewById(R.id.blk_pwd_password)).getText().toString());
                assertEquals("", AdminPasswordStore.getAdminPassword(admin));
                again.dismiss();
            }
        }
        assertEquals("abcd", AdminPasswordStore.getAdminPassword(admin));
    }

    /** Moves the stored prompt time the given number of days into the past. */
    private static void age(Activity activity, int days) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("rate.req", 0);
        long last = prefs.getLong("last.rate.req.accepted", 0);
        // The L makes the multiplication long: 5 days gives 432,000,000 ms, which fits in an int,
        // but 25 days gives 2,160,000,000, which would overflow one. A missing key reads as 0, so
        // the result goes negative.
        prefs.edit().putLong("last.rate.req.accepted", last - days * 86400000L).commit();
    }

    @Test
    public void homeResumeShowsRatePromptAfterFourDays() throws Exception {
        startAndAcceptEula();
        ActivityController<DSA_launcher> home = Robolectric.buildActivity(DSA_launcher.class).setup();
        settle();
        // Saved so the test can show that resuming creates a new dialog, not merely finds an old
        // one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        age(home.get(), 5);
        // Pausing and resuming runs onResume again, where the rate check happens.
        home.pause().resume();
        settle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate != first && rate.isShowing());
        assertEquals("Like Hive Launcher?", shadowOf(rate).getTitle().toString());
    }

    /**
     * The first online call only records the time; the rate prompt comes after 4 days, and once
     * rated, the share chooser after 7 days. Offline nothing is recorded or shown.
     */
    @Test
    public void rateIntervals() throws Exception {
        HiveLauncher activity = startAndAcceptEula();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline; the real value is saved and put
        // back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        // In this test every call returns true except the one that shows the rate dialog.
        assertTrue(AppUtils.showRateRequest(activity, "Hive Launcher"));
        assertFalse(activity.getSharedPreferences("rate.req", 0).contains("last.rate.req.accepted"));
        shadowOf(cm).setActiveNetworkInfo(online);

        // The first online call records the time and shows nothing.
        assertTrue(AppUtils.showRateRequest(activity, "Hive Launcher"));
        age(activity, 3);
        // Three days is under the four-day interval, so the latest dialog is still the one from
        // before.
        assertTrue(AppUtils.showRateRequest(activity, "Hive Launcher"));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        age(activity, 2);
        // Three plus two makes five days, past four, so the rate dialog appears and the call
        // returns false.
        assertFalse(AppUtils.showRateRequest(activity, "Hive Launcher"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the store page for this app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        age(activity, 6);
        // Six days is under the seven-day share interval, so no activity starts; two more days
        // make eight, and the chooser is started.
        assertTrue(AppUtils.showRateRequest(activity, "Hive Launcher"));
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        age(activity, 2);
        assertTrue(AppUtils.showRateRequest(activity, "Hive Launcher"));
        settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share step starts a chooser intent and creates no new dialog.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
