/*
 * Exercises DSA_Settings opened with and without an EXTRA_ACTION string. It covers the home list
 * and what its rows start or store, the profile switch, the per-profile hide-apps page, the
 * ringtone page and the wallpaper flow. Each test first starts the launcher and accepts the EULA
 * through helpers from HiveLauncherTest. Effects are then read off the shadows of activities,
 * AudioManager, the package manager and WallpaperManager, or back through ProfilePrefs. The action
 * picks the page: null gives the home list, HIDE_PROFILE_1_APPS the work apps, and
 * MANAGE_PROFILE_0_RT the admin ringtones.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import static com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest.clickRow;
import static com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest.settingsList;
import static com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest.settle;
import static com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest.startAndAcceptEula;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.DSA_launcher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.DSS_lockscreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper.DSA_Wallpaper;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings pages: list rows, profile switch, hidden apps, ringtones, wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class DSA_SettingsTest {

    /**
     * A null action leaves the extra out, which the tests treat as the settings home; settle lets
     * the page load its rows before it is returned.
     */
    private static DSA_Settings openSettings(String action) throws InterruptedException {
        Intent intent = new Intent();
        if (action != null) {
            intent.putExtra(DSA_Settings.EXTRA_ACTION, action);
        }
        DSA_Settings activity = Robolectric.buildActivity(DSA_Settings.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String titleAt(ListView list, int i) {
        // Builds a fresh row view from the adapter, so the titles of rows off screen can be read
        // too.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void noActionOpensSettingsHome_rowsDoWhatTheySay() throws Exception {
        startAndAcceptEula();
        DSA_Settings settings = openSettings(null);
        ListView list = settingsList(settings);
        // Nineteen rows, with the admin profile first and sharing last.
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("Admin Profile", titleAt(list, 0));
        assertEquals("Share this app", titleAt(list, 18));

        clickRow(list, "Dock Position");
        // Item 1 in the dock dialog, confirmed with the positive button, is stored as hive bar
        // value 1.
        AlertDialog dock = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dock).clickOnItem(1);
        dock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, new ProfilePrefs(settings.helper).getHiveBar());

        // Unticking the Hide Labels checkbox turns label display off.
        CheckBox hideLabels = (CheckBox) clickRow(list, "Hide Labels", 0).findViewById(R.id.checkbox);
        hideLabels.performClick();
        settle();
        assertFalse(ProfilePrefs.isShowLabel(settings));

        // Each row starts a settings page whose EXTRA_ACTION names its sub-page; these pairs give
        // a row title and the action it must carry.
        String[][] routes = {{"Choose lockscreen", "CHOOSE_LOCKSCREEN"}, {"Ringtone settings", "MANAGE_PROFILE_0_RT"},
                {"Hide Apps", "HIDE_PROFILE_1_APPS"}};
        for (String[] route : routes) {
            clickRow(list, route[0]);
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(route[1], next.getStringExtra(DSA_Settings.EXTRA_ACTION));
        }
        // Help opens a view intent; Rate this app opens a market details URI.
        clickRow(list, "Help");
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        clickRow(list, "Rate this app");
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    /**
     * The profile is applied before it is stored as current: the switch must reach the device
     * with the new profile's volume and mode, start the lock service and hand on to the home.
     */
    @Test
    public void profileSwitch_appliesTheNewProfileThenOpensHome() throws Exception {
        HiveLauncher admin = startAndAcceptEula();
        ProfilePrefs prefs = new ProfilePrefs(admin.helper);
        prefs.setRtVol(1, 2);
        prefs.setRtType(1, AudioManager.RINGER_MODE_SILENT);
        // Ring volume starts at 6, so the change to the work profile's 2 is visible.
        audio(admin).setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        // Drains the services started so far, so the next read is the lock service that the switch
        // starts.
        while (shadowOf(admin).getNextStartedService() != null) {
        }

        // Work is profile 1, set up above with volume 2 and silent mode.
        clickRow(settingsList(admin), "Work Profile");
        assertEquals(1, ProfilePrefs.getCurrentProfile(admin));
        assertEquals(2, audio(admin).getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio(admin).getRingerMode());
        assertEquals(DSS_lockscreen.class.getName(), shadowOf(admin).getNextStartedService().getComponent().getClassName());
        assertEquals(DSA_launcher.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hideAppsForWorkProfile() throws Exception {
        HiveLauncher admin = startAndAcceptEula();
        Intent launchable = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[]{"Alpha", "Beta"}) {
            // Each app is a ResolveInfo with package, activity name and label, registered for the
            // launcher intent on the package-manager shadow, so launcher queries return Alpha and
            // Beta.
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = name;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "org.example." + name.toLowerCase();
            info.activityInfo.name = "org.example." + name.toLowerCase() + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            shadowOf(admin.getPackageManager()).addResolveInfoForIntent(launchable, info);
        }
        DSA_Settings page = openSettings("HIDE_PROFILE_1_APPS");
        assertEquals("Work Profile Apps", page.getTitle().toString());
        ListView list = settingsList(page);
        // Finds Alpha's row for later, while checking that every row starts ticked because no app
        // of profile 1 is hidden yet.
        int alpha = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (titleAt(list, i).equals("Alpha")) {
                alpha = i;
            }
            assertTrue(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox)).isChecked());
        }
        assertTrue(page.findViewById(R.id.select_all).isShown());

        ((CheckBox) clickRow(list, "Beta", 0).findViewById(R.id.checkbox)).performClick();
        ProfilePrefs prefs = new ProfilePrefs(page.helper);
        assertTrue(prefs.isAppHidden(1, "org.example.beta.Main"));
        assertFalse(prefs.isAppHidden(1, "org.example.alpha.Main"));
        assertFalse(prefs.isAppHidden(2, "org.example.beta.Main"));

        // The none button unticks every row and hides all apps; select_all then shows them all
        // again.
        page.findViewById(R.id.none).performClick();
        assertTrue(prefs.isAppHidden(1, "org.example.alpha.Main"));
        assertFalse(((CheckBox) list.getAdapter().getView(alpha, null, list).findViewById(R.id.checkbox)).isChecked());
        page.findViewById(R.id.select_all).performClick();
        assertFalse(prefs.isAppHidden(1, "org.example.alpha.Main"));
        assertFalse(prefs.isAppHidden(1, "org.example.beta.Main"));
    }

    /** Stands in for the media store the ringtone list reads. */
    public static final class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // Only a URI containing "internal" gets a row; any other gets an empty cursor. In that
            // row, _id is 7, a quoted column name comes back unquoted, and every other column
            // reads "Bell".
            if (uri.toString().contains("internal")) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    row[i] = cols[i].equals("_id") ? (Object) 7 : cols[i].startsWith("\"") ? cols[i].replace("\"", "") : "Bell";
                }
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ringtonePageSetsTypeVolumeAndRingtoneOfTheActiveProfile() throws Exception {
        startAndAcceptEula();
        // Registers Media under the "media" authority, so queries the page makes on that authority
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        DSA_Settings page = openSettings("MANAGE_PROFILE_0_RT");
        ListView list = settingsList(page);
        assertEquals("Ringtone type", titleAt(list, 0));

        clickRow(list, "Ringtone type");
        AlertDialog type = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 in the type dialog, once confirmed, sets the ringer to vibrate.
        shadowOf(type).clickOnItem(2);
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio(page).getRingerMode());

        clickRow(list, "Ringtone volume");
        SeekBar bar = (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pg_seekBar_volume);
        assertEquals(audio(page).getStreamMaxVolume(AudioManager.STREAM_RING), bar.getMax());
        // The volume applies as the bar moves, with no confirm button.
        bar.setProgress(3);
        assertEquals(3, audio(page).getStreamVolume(AudioManager.STREAM_RING));

        clickRow(list, "Choose ringtone");
        AlertDialog tones = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ringtones", shadowOf(tones).getTitle().toString());
        // The single entry comes from the internal row; choosing it sets the system ringtone, and
        // the same URI string is stored for profile 0.
        shadowOf(tones).clickOnItem(0);
        tones.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Uri chosen = RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(chosen);
        assertEquals(chosen.toString(), new ProfilePrefs(page.helper).getRtFile(0, ""));
    }

    /**
     * The Work wallpaper row starts DSA_Wallpaper for profile 1; the cropped file is stored for
     * that profile only, and becomes the system wallpaper when that profile is switched to.
     */
    @Test
    public void wallpaperIsStoredForItsProfile() throws Exception {
        HiveLauncher admin = startAndAcceptEula();
        clickRow(settingsList(admin), "Choose wallpaper", 1);
        Intent start = shadowOf(admin).getNextStartedActivity();
        // The wallpaper row starts DSA_Wallpaper for profile 1.
        assertEquals(1, start.getIntExtra(DSA_Wallpaper.EXTRA_PROFILE_NUM, -1));
        Activity wallpaper = Robolectric.buildActivity(DSA_Wallpaper.class, start).setup().get();
        // DSA_Wallpaper starts a pick for result whose output extra names the file the cropped
        // image goes to.
        Intent pick = shadowOf(wallpaper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File cropped = new File(((Uri) pick.getParcelableExtra("output")).getPath());
        assertEquals("WALLPAPER_PROFILE_1.jpeg", cropped.getName());
        // An 8 by 8 JPEG is written there before the result comes back, so the system wallpaper's
        // width can later be checked against 8.
        FileOutputStream out = new FileOutputStream(cropped);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(wallpaper).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(wallpaper.isFinishing());
        ProfilePrefs prefs = new ProfilePrefs(admin.helper);
        // Only profile 1 gets a wallpaper path, and the system wallpaper stays unset until the
        // switch.
        assertEquals(cropped.getAbsolutePath(), prefs.getWallpaper(1));
        assertEquals(null, prefs.getWallpaper(0));
        WallpaperManager system = WallpaperManager.getInstance(admin);
        assertNull(shadowOf(system).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Switching to Work makes the stored file the system wallpaper.
        clickRow(settingsList(admin), "Work Profile");
        settle();
        assertEquals(8, shadowOf(system).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
