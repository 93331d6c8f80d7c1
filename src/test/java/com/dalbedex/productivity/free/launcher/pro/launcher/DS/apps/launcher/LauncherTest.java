package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_CellLayout;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_Workspace;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.update.UpdateService;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.pager.PageAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen jobs run through DSA_launcher as the manifest starts it (MAIN + HOME), after the EULA
 * is accepted with its button; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherTest.MenuOpening.class)
public class LauncherTest {

    /** Counts openOptionsMenu calls; Robolectric shows no options panel to look at. */
    @Implements(Activity.class)
    public static class MenuOpening extends ShadowActivity {
        /**
         * Static; setUp resets it to 0.
         */
        static int opened;

        @Implementation
        protected void openOptionsMenu() {
            // Counts the call without opening anything.
            opened++;
        }
    }

    // Package order differs from label order, so the drawer's sort shows.
    private static final ComponentName MAIL = new ComponentName("com.example.zmail", "com.example.zmail.Inbox");
    private static final ComponentName ATLAS = new ComponentName("com.example.yatlas", "com.example.yatlas.Map");
    private static final ComponentName DIAL = new ComponentName("com.example.dial", "com.example.dial.Dial");
    private static final ComponentName PEOPLE = new ComponentName("com.example.people", "com.example.people.List");
    private static final ComponentName SMS = new ComponentName("com.example.sms", "com.example.sms.Chat");

    private Context app;
    private ActivityHelper helper;
    private ActivityController<DSA_launcher> controller;
    private DSA_launcher home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MenuOpening.opened = 0;
        // Each app is added with a MAIN/LAUNCHER filter, so the drawer lists it.
        install(MAIL, "Mail");
        install(ATLAS, "Atlas");
        install(DIAL, "Phone");
        install(PEOPLE, "Contacts");
        install(SMS, "Messaging");
    }

    // Job 1: before the EULA a waiting notice that survives back and a result; after it 3 pages of
    // 4x4 cells, the bar on top, delete zone and drawer hidden; profile 1 with the dock setting 1
    // gives 3x3 cells and the bar at the bottom.
    @Test
    public void homeOpens() {
        // The EULA is not accepted yet, so home shows only the waiting notice.
        startHome();
        assertEquals("Waiting for EULA", ((TextView) home.findViewById(R.id.pg_notification_tv_msg)).getText().toString());
        // Back and an unrelated result arrive while the notice shows; the test only requires that
        // neither throws.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(home).callOnActivityResult(9, Activity.RESULT_OK, new Intent());

        // Home is built again after acceptance; the first instance keeps its notice.
        acceptEula();
        startHome();
        assertEquals(3, pager().getChildCount());
        for (int i = 1; i <= 3; i++) {
            assertEquals(16, page(i).getChildCount());
        }
        assertEquals(R.id.top, ((View) home.findViewById(R.id.fixed_bar).getParent()).getId());
        assertEquals(View.GONE, home.findViewById(R.id.delete_zone).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.apps_view).getVisibility());

        ProfilePrefs prefs = new ProfilePrefs(helper);
        // Applies only to homes built later, so startHome follows.
        prefs.setCurrentProfile(1);
        prefs.setHiveBar(1);
        startHome();
        assertEquals(9, page(1).getChildCount());
        assertEquals(R.id.bottom, ((View) home.findViewById(R.id.fixed_bar).getParent()).getId());
    }

    // Job 2: the toggle lists launchable apps by label without those hidden in the profile, swaps
    // its icon, and a second tap or back closes the drawer.
    @Test
    public void drawerTogglesAndListsVisibleApps() {
        acceptEula();
        new ProfilePrefs(helper).setCurrentProfile(1);
        new ProfilePrefs(helper).denyApp(1, DIAL.getClassName(), DIAL.getPackageName(), "Phone");
        startHome();
        ImageView toggle = (ImageView) home.findViewById(R.id.toggle_app_view);
        View drawer = home.findViewById(R.id.apps_view);

        toggle.performClick();
        settle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Sorted by label, while package order would put Mail and Atlas last. Phone is hidden, and
        // the launcher itself is listed.
        assertEquals("[Atlas, Contacts, Hive Launcher, Mail, Messaging]", drawerLabels().toString());
        assertEquals(R.drawable.ic_launcher_profile_home, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(R.drawable.ic_launcher_profile_apps, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        // Reopens the drawer so back has something to close.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, drawer.getVisibility());
    }

    // Job 3: a tap in the drawer, on a desktop cell or on a dock slot starts that activity; a
    // missing one says so.
    @Test
    public void tapsLaunchApps() {
        acceptEula();
        new DesktopSlotStore(helper).saveAppOnPage(0, 2, 0, "Atlas", ATLAS.getClassName(), ATLAS.getPackageName(), null);
        startHome();
        // the dock is read from stored rows, as in dockFillsAndTakesDrops
        startHome();
        openDrawer();
        drawerItem("Mail").performClick();
        assertEquals(MAIL, shadowOf(home).getNextStartedActivity().getComponent());
        cell(page(2), 0).performClick();
        assertEquals(ATLAS, shadowOf(home).getNextStartedActivity().getComponent());
        dock(0).performClick();
        // Dock slot 0 is filled with the phone app, DIAL.
        assertEquals(DIAL, shadowOf(home).getNextStartedActivity().getComponent());

        // Makes startActivity throw when no activity resolves the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The drawer still shows Mail, because no package broadcast is sent.
        shadowOf(app.getPackageManager()).removePackage(MAIL.getPackageName());
        drawerItem("Mail").performClick();
        assertEquals("Activity not found", ShadowToast.getTextOfLatestToast());
    }

    // Job 4: an app dragged from the drawer to an empty cell shows there and stays after home is
    // built again; a full cell refuses; holding the drag at the right edge turns one page.
    @Test
    public void dragFromDrawerToCell() {
        acceptEula();
        startHome();
        openDrawer();
        View mail = drawerItem("Mail");
        mail.performLongClick();
        // A long press in the drawer closes it, so the drop target is reachable.
        assertEquals(View.GONE, home.findViewById(R.id.apps_view).getVisibility());
        drop(mail, cell(page(2), 5));
        assertEquals("Mail", title(cell(page(2), 5)));

        openDrawer();
        View atlas = drawerItem("Atlas");
        atlas.performLongClick();
        // Cell 5 already holds Mail, so Atlas is refused.
        drop(atlas, cell(page(2), 5));
        assertEquals("Mail", title(cell(page(2), 5)));

        // Rebuilt from stored rows; the drop was saved, not only shown.
        startHome();
        assertEquals("Mail", title(cell(page(2), 5)));
        // Home opens on page 2 of 3.
        assertEquals(2, currentPage());
        // A drag held one pixel from the right edge turns forward one page.
        hold(mail, cell(page(2), 3), page(2).getWidth() - 1);
        assertEquals(3, currentPage());
    }

    // Job 5: while dragging the delete zone replaces the fixed bar; a drop there clears the cell
    // and its row.
    @Test
    public void deleteZoneClearsCell() {
        acceptEula();
        new DesktopSlotStore(helper).saveAppOnPage(0, 2, 3, "Mail", MAIL.getClassName(), MAIL.getPackageName(), null);
        startHome();
        DSV_CellLayout cell = cell(page(2), 3);
        View deleteBox = home.findViewById(R.id.delete_box);
        cell.performLongClick();

        // STARTED alone swaps the fixed bar for the delete zone; ENDED swaps them back.
        drag(cell, deleteBox, DragEvent.ACTION_DRAG_STARTED, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.delete_zone).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fixed_bar).getVisibility());
        drag(cell, deleteBox, DragEvent.ACTION_DROP, 0);
        drag(cell, deleteBox, DragEvent.ACTION_DRAG_ENDED, 0);
        assertEquals(View.GONE, home.findViewById(R.id.delete_zone).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fixed_bar).getVisibility());
        assertFalse(cell.hasContentState());
        assertFalse(new DesktopSlotStore(helper).queryPageSlot(0, 2, 3).moveNext());
    }

    // Job 6: empty dock slots fill with phone, contacts, messaging and this launcher; an app
    // dropped on a dock region takes that slot and keeps it.
    @Test
    public void dockFillsAndTakesDrops() {
        acceptEula();
        startHome();
        // The fill stores each slot as the app list arrives and its icon loaders run in parallel,
        // so the slots are read back from a home built again on the stored rows.
        startHome();
        // Dock order: phone, contacts, messaging, then this launcher.
        ComponentName[] expected = {DIAL, PEOPLE, SMS, new ComponentName(app, HiveLauncher.class)};
        for (int i = 0; i < 4; i++) {
            assertNotNull(dock(i).getDrawable());
            dock(i).performClick();
            assertEquals(expected[i], shadowOf(home).getNextStartedActivity().getComponent());
        }

        openDrawer();
        View mail = drawerItem("Mail");
        mail.performLongClick();
        // The dock's drop regions live inside delete_zone, shown while dragging.
        drop(mail, region(2));
        // a view without a tag changes no slot
        drop(new View(home), region(2));
        // Rebuilt so the slot is read from its stored row.
        startHome();
        dock(2).performClick();
        assertEquals(MAIL, shadowOf(home).getNextStartedActivity().getComponent());

        // a stored activity that is gone from its installed package still shows that package
        ComponentName old = new ComponentName(PEOPLE.getPackageName(), "com.example.people.Old");
        // Profile 0, dock slot 1; the class is not installed, but its package is.
        new DesktopSlotStore(helper).saveFavApp(0, 1, "Contacts", old.getClassName(), old.getPackageName(), null);
        startHome();
        assertNotNull(dock(1).getDrawable());
        dock(1).performClick();
        // checkActivities is off here, so starting a missing class does not throw.
        assertEquals(old, shadowOf(home).getNextStartedActivity().getComponent());
    }

    // Job 7: the options menu, opened by a long press on a page: settings for the admin profile
    // only, hive settings, the widget picker, one more page (at most 7), share.
    @Test
    public void optionsMenu() {
        acceptEula();
        startHome();
        page(2).performLongClick();
        assertEquals(1, MenuOpening.opened);
        // Robolectric shows no options panel, so a PopupMenu supplies a Menu to fill.
        Menu menu = new PopupMenu(home, page(2)).getMenu();
        home.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals("android.settings.SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.action_hive_settings);
        assertEquals(HiveLauncher.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_add_widget);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // Starting at 3 pages, each click adds one page up to 7; further clicks keep 7.
        for (int pages = 4; pages <= 8; pages++) {
            shadowOf(home).clickMenuItem(R.id.action_add_screen);
            assertEquals(Math.min(pages, 7), pager().getChildCount());
        }
        // The count is stored per profile, here profile 0.
        assertEquals(7, new ProfilePrefs(helper).getDesktopPageCount(0));
        shadowOf(home).clickMenuItem(R.id.action_share_screen);
        settle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        // The profile is switched without rebuilding home; the settings item checks it when
        // clicked.
        new ProfilePrefs(helper).setCurrentProfile(1);
        shadowOf(home).clickMenuItem(R.id.action_settings);
        settle();
        assertEquals("You have to login admin profile to change settings", ShadowToast.getTextOfLatestToast());
    }

    // Job 8: an installed app shows in the open drawer (UpdateService); the receiver is gone once
    // home is destroyed.
    @Test
    public void packageChangeReloadsDrawer() {
        acceptEula();
        startHome();
        openDrawer();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Edit");
        install(notes, "Notes");
        // The package: URI names the package, as the platform broadcast does.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        settle();
        assertTrue(drawerLabels().contains("Notes"));

        // Destroy must unregister UpdateService, or it stays among the registered receivers.
        controller.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof UpdateService);
        }
    }

    // Rules: fixed-app type by label or package; page count clamped to 3..7; a drag at the left
    // edge turns back one page, a second turn waits 3 seconds, the middle turns nothing.
    @Test
    public void rules() throws Exception {
        acceptEula();
        // 9 is clamped to 7 on the next start, and 1 to 3.
        new ProfilePrefs(helper).setDesktopPageCount(0, 9);
        startHome();
        assertEquals(7, pager().getChildCount());
        new ProfilePrefs(helper).setDesktopPageCount(0, 1);
        startHome();
        assertEquals(3, pager().getChildCount());

        // Reads DSA_launcher's private field named controller, which holds the LauncherScreen.
        java.lang.reflect.Field f = DSA_launcher.class.getDeclaredField("controller");
        f.setAccessible(true);
        LauncherScreen screen = (LauncherScreen) f.get(home);
        // Pairs of label and package. CALLS and people show that labels match regardless of case.
        // Types: 0 phone, 1 contacts, 2 messaging, 3 this app, -1 anything else.
        String[][] cases = {{"Phone", "x"}, {"CALLS", "x"}, {"x", "com.sec.android.app.dialertab"}, {"people", "x"},
                {"x", "com.android.contacts"}, {"Message", "x"}, {"x", "com.android.mms"}, {"x", app.getPackageName()},
                {"Mail", "com.example.mail"}};
        int[] types = {0, 0, 0, 1, 1, 2, 2, 3, -1};
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][0], types[i], LauncherScreen.getFixedAppType(screen, cases[i][0], cases[i][1]));
        }

        View cell = cell(page(2), 0);
        // Halfway across the page turns nothing.
        hold(cell, cell, page(2).getWidth() / 2);
        assertEquals(2, currentPage());
        // One pixel from the left edge turns back from page 2 to page 1.
        hold(cell, cell, 1);
        assertEquals(1, currentPage());
        View first = cell(page(1), 0);
        // A second turn within 3 seconds of the last one is ignored.
        hold(first, first, page(1).getWidth() - 1);
        assertEquals(1, currentPage());
        // 4 seconds passes the 3-second wait, so the next edge hold turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        hold(first, first, page(1).getWidth() - 1);
        assertEquals(2, currentPage());
    }

    // --- helpers ---

    public static void install(ComponentName cn, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = shadowOf(pm).addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The checked exception becomes an AssertionError, so callers, including DesktopTest, need
        // no throws clause.
        try {
            shadowOf(pm).addIntentFilterForActivity(cn, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The EULA is passed as a user does: HiveLauncher shows it and its accept button is clicked. */
    private void acceptEula() {
        HiveLauncherTest.countBackgroundTasks();
        Robolectric.buildActivity(HiveLauncher.class).setup();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Built only after the EULA is accepted.
        helper = new ActivityHelper(app);
    }

    private void startHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The controller is kept so a test can pause, stop and destroy home.
        controller = Robolectric.buildActivity(DSA_launcher.class, intent).setup();
        home = controller.get();
        settle();
    }

    public static void settle() {
        // 20 rounds: 30 ms of real sleep lets background threads run, then 20 ms of main-looper
        // time is run. That is about 600 ms of wall time and 400 ms of looper time.
        for (int n = 0; n < 20; n++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        try {
            HiveLauncherTest.settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private ViewPager pager() {
        return (ViewPager) home.findViewById(R.id.pg_vp_vp_main);
    }

    /** The workspace of page position n (pages are numbered from 1). */
    private DSV_Workspace page(int n) {
        // Matched by page number rather than child index; returns null if no page has it.
        for (int i = 0; i < pager().getChildCount(); i++) {
            DSV_Workspace ws = (DSV_Workspace) pager().getChildAt(i);
            if (ws.getPageNumber() == n) {
                return ws;
            }
        }
        return null;
    }

    /** Position of the page the pager shows. */
    private int currentPage() {
        View shown = ((PageAdapter) pager().getAdapter()).getCurrentView();
        // -1 when the adapter reports no current view.
        return shown == null ? -1 : ((DSV_Workspace) shown).getPageNumber();
    }

    private static DSV_CellLayout cell(DSV_Workspace page, int index) {
        return (DSV_CellLayout) page.getChildAt(index);
    }

    private static String title(DSV_CellLayout cell) {
        return ((TextView) cell.findViewById(R.id.title)).getText().toString();
    }

    private ImageView dock(int slot) {
        List<View> found = new ArrayList<>();
        // Dock slots are the views tagged fixed_app under fixed_bar, in depth-first order; list
        // index = slot.
        collectTagged(home.findViewById(R.id.fixed_bar), "fixed_app", found);
        return (ImageView) found.get(slot);
    }

    private View region(int slot) {
        List<View> found = new ArrayList<>();
        // Drop regions are tagged app_region under delete_zone; the inner R.id.app_region view is
        // returned.
        collectTagged(home.findViewById(R.id.delete_zone), "app_region", found);
        return found.get(slot).findViewById(R.id.app_region);
    }

    private static void collectTagged(View view, String tag, List<View> found) {
        // A tagged view ends the descent; its children are not searched.
        if (tag.equals(view.getTag())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTagged(((ViewGroup) view).getChildAt(i), tag, found);
            }
        }
    }

    private void openDrawer() {
        home.findViewById(R.id.toggle_app_view).performClick();
        settle();
    }

    private GridView grid() {
        GridView grid = (GridView) home.findViewById(R.id.pg_gv_gv);
        // A GridView makes views only for rows that fit, and only after measure and layout. 2000
        // px tall keeps every item in these tests on screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        return grid;
    }

    private List<String> drawerLabels() {
        List<String> labels = new ArrayList<>();
        GridView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return labels;
    }

    private View drawerItem(String label) {
        GridView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no " + label + " in the drawer");
    }

    private static void drag(View dragged, View target, int action, float x) {
        // Only x is set; y keeps the builder's default.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setLocalState(dragged).build());
    }

    /** A drag held at x over target (a page is turned there when x is near an edge). */
    private static void hold(View dragged, View target, float x) {
        // No DROP is sent, so nothing is placed; only edge turning reacts.
        drag(dragged, target, DragEvent.ACTION_DRAG_STARTED, 0);
        drag(dragged, target, DragEvent.ACTION_DRAG_LOCATION, x);
        drag(dragged, target, DragEvent.ACTION_DRAG_ENDED, 0);
    }

    /**
     * Unlike DesktopTest's drop, this one does not long-press; callers do that first.
     */
    private static void drop(View dragged, View target) {
        drag(dragged, target, DragEvent.ACTION_DRAG_STARTED, 0);
        drag(dragged, target, DragEvent.ACTION_DROP, 0);
        drag(dragged, target, DragEvent.ACTION_DRAG_ENDED, 0);
        settle();
    }
}
