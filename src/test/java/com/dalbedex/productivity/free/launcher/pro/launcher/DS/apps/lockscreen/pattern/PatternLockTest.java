/*
 * Drives the pattern screens through Robolectric. Managing patterns stores a drawn pattern for a
 * profile. The pattern lock compares a drawn pattern with the stored ones and switches to the
 * matching profile. A ringing call closes the lock, and the invisible-pattern setting stops the
 * path from being painted. Each cell passed to draw is stored as a digit one higher, so cells
 * 0,1,2,5 become "1236".
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import static com.dalbedex.productivity.libs.lockpattern.LockPatternActivityTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.LockPatternActivity;
import com.dalbedex.productivity.libs.lockpattern.util.Encrypter;
import com.dalbedex.productivity.libs.lockpattern.widget.LockPatternView;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Manage patterns, the pattern lock and the invisible-pattern toggle, started as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    /**
     * The started launcher; its helper backs the ProfilePrefs and LockscreenManager that each test
     * builds.
     */
    private LockscreenActivity home;

    /** Starts the app as a user does the first time; accepting the EULA installs the database. */
    @Before
    public void startApp() throws Exception {
        home = Robolectric.buildActivity(HiveLauncher.class).setup().get();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Lets background tasks finish and the main looper run what they posted. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and a main-looper idle, about one second in all, give
        // background work time to post results and then run them.
        for (int n = 0; n < 20; n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView patternMenu(DSA_managePatterns manage) throws Exception {
        settle();
        // Settles first so the list has laid out its rows; getChildAt returns null for a row that
        // is not laid out.
        return (ListView) manage.findViewById(R.id.pg_lv_lv_main);
    }

    private DSA_patternLock startLock() throws Exception {
        // Stores type 1 so the pattern lock is the selected lock when it is built.
        new LockscreenManager(home.helper).setType(1);
        DSA_patternLock lock = Robolectric.buildActivity(DSA_patternLock.class).setup().get();
        settle();
        return lock;
    }

    private static int pathsDrawn(View view) {
        // Draws the view into an offscreen ARGB bitmap and counts the path paints the shadow
        // canvas recorded. The view must be laid out, since createBitmap rejects a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getPathPaintHistoryCount();
    }

    @Test
    public void managePatternsSetsTheWorkPattern() throws Exception {
        DSA_managePatterns manage = Robolectric.buildActivity(DSA_managePatterns.class).setup().get();
        ListView list = patternMenu(manage);
        String[] rows = {"Admin Profile Pattern", "Work Profile Pattern", "Kids Profile Pattern",
                "Invisible Pattern", "Home Key setting", "Turn off system lock"};
        // Six rows in this order; each title is read from a freshly built row view, so rows off
        // screen count too.
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
        }

        // Row 1 is the work profile; clicking it starts the create-pattern screen, titled with the
        // profile name.
        list.getChildAt(1).performClick();
        Intent create = shadowOf(manage).getNextStartedActivity();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, create.getAction());
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, create).setup().get();
        assertEquals("Work Profile", screen.getTitle().toString());
        LockPatternView view = screen.findViewById(R.id.alp_42447968_view_lock_pattern);
        View next = screen.findViewById(R.id.alp_42447968_button_confirm);
        // Creating needs the same pattern twice: draw and confirm, then draw again and confirm,
        // after which the screen finishes with its result.
        draw(view, 0, 1, 2, 5);
        next.performClick();
        draw(view, 0, 1, 2, 5);
        next.performClick();
        assertTrue(screen.isFinishing());

        // The result is handed back to the manage screen, which stores "1236" and maps it to
        // profile 1.
        shadowOf(manage).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ProfilePrefs prefs = new ProfilePrefs(home.helper);
        assertEquals("[1236]", prefs.getPatterns().toString());
        assertEquals(1, prefs.getPatternProfile("1236".toCharArray()));
    }

    @Test
    public void patternLockRefusesAWrongPatternThenSwitchesToTheOwner() throws Exception {
        // Profile 2 owns "7415", which is drawn below as cells 6,3,0,4.
        new ProfilePrefs(home.helper).setPattern(2, "7415".toCharArray());
        DSA_patternLock lock = startLock();
        View overlay = lock.patternView.getRootView();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.clock).getVisibility());
        assertEquals("Draw pattern to unlock", lock.infoView.getText().toString());

        // Cells 0,1,2,5 give "1236", which no profile stores. The path is painted and the
        // wrong-pattern text shown, and two seconds later the pattern is cleared with the lock
        // still open.
        draw(lock.patternView, 0, 1, 2, 5);
        assertTrue(pathsDrawn(lock.patternView) > 0);
        settle();
        assertEquals("Wrong pattern, try again", lock.infoView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(lock.patternView.getPattern().isEmpty());
        assertFalse(lock.isFinishing());

        draw(lock.patternView, 6, 3, 0, 4);
        settle();
        assertEquals(2, ProfilePrefs.getCurrentProfile(lock));
        assertTrue(lock.isFinishing());
    }

    /** An encrypter a settings key can name: the stored form is the pattern's digits reversed. */
    public static class ReversingEncrypter implements Encrypter {
        @Override
        public char[] encrypt(List pattern) {
            return new StringBuilder(PatternUtils.patternToString(pattern)).reverse().toString().toCharArray();
        }

        @Override
        public List decrypt(char[] stored) {
            List<LockPatternView.Cell> cells = new ArrayList<>();
            for (char digit : new StringBuilder(new String(stored)).reverse().toString().toCharArray()) {
                // Digit d maps to row (d-1)/3 and column (d-1)%3, so '5' is row 1, column 1. The
                // stored digits are reversed back before mapping.
                cells.add(new LockPatternView.Cell((digit - '1') / 3, (digit - '1') % 3));
            }
            return cells;
        }
    }

    @Test
    public void withAnEncrypterTheMatchingStoredPatternPicksItsProfile() throws Exception {
        // The lock-pattern preferences name ReversingEncrypter as the encrypter class, and the
        // test expects stored patterns to be read through it.
        Utils.getLockPatternPrefs(home).edit().putString(home.getString(R.string.alp_42447968_pkey_sys_encrypter_class),
                ReversingEncrypter.class.getName()).commit();
        // Stored reversed, profile 1 holds "6321" (pattern 1236) and profile 2 holds "5147"
        // (pattern 7415), so drawing cells 6,3,0,4 must pick profile 2.
        new ProfilePrefs(home.helper).setPattern(1, "6321".toCharArray());
        new ProfilePrefs(home.helper).setPattern(2, "5147".toCharArray());
        DSA_patternLock lock = startLock();
        draw(lock.patternView, 6, 3, 0, 4);
        settle();
        assertEquals(2, ProfilePrefs.getCurrentProfile(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aRingingCallClosesTheLockWhichStopsListeningWhenDestroyed() throws Exception {
        new LockscreenManager(home.helper).setType(1);
        ActivityController<DSA_patternLock> controller = Robolectric.buildActivity(DSA_patternLock.class).setup();
        TelephonyManager telephony = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        // The lock is expected to be finishing right after the state change, with no settle in
        // between.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(controller.get().isFinishing());

        // After destroy, no call-state listener on the telephony shadow may be a
        // CallStateListener; the shadow's getListenersForFlags is called by name through
        // ReflectionHelpers.
        controller.pause().stop().destroy();
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(telephony), "getListenersForFlags",
                ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        for (Object listener : listeners) {
            assertFalse(listener instanceof CallStateListener);
        }
    }

    @Test
    public void invisiblePatternToggleHidesThePathOnTheLock() throws Exception {
        DSA_managePatterns manage = Robolectric.buildActivity(DSA_managePatterns.class).setup().get();
        // Row 3 is Invisible Pattern; clicking its checkbox turns visible patterns off.
        patternMenu(manage).getChildAt(3).findViewById(R.id.checkbox).performClick();
        assertFalse(ProfilePrefs.isVisiblePatterns(manage));

        DSA_patternLock lock = startLock();
        draw(lock.patternView, 0, 1, 2, 5);
        // The four cells are still recorded, yet drawing the view paints no path.
        assertEquals(4, lock.patternView.getPattern().size());
        assertEquals(0, pathsDrawn(lock.patternView));
    }

    @Test
    public void aPatternBelongsToTheProfileThatStoredItElseToWork() {
        ProfilePrefs prefs = new ProfilePrefs(home.helper);
        prefs.setPattern(0, "1478".toCharArray());
        prefs.setPattern(2, "3698".toCharArray());
        // A second pattern for profile 0 replaces its first, leaving two stored patterns.
        prefs.setPattern(0, "1235".toCharArray());
        assertEquals(0, prefs.getPatternProfile("1235".toCharArray()));
        assertEquals(2, prefs.getPatternProfile("3698".toCharArray()));
        // a replaced pattern no longer opens its profile: an unknown pattern falls back to work
        assertEquals(1, prefs.getPatternProfile("1478".toCharArray()));
        assertEquals(2, prefs.getPatterns().size());
    }
}
