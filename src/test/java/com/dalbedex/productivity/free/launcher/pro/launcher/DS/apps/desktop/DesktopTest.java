/*
 * Each test installs two launchable apps, accepts the EULA through HiveLauncher, and starts
 * DSA_launcher with a HOME intent; startHome() builds the activity, then runs settle(). Tests seed
 * profile settings and DesktopSlotStore rows, drive clicks, long presses and drag events at page
 * 2, then check both the cell views and the stored rows. The FreeingAppWidgetHost shadow collects
 * freed widget ids in a static list that setUp empties. placementRules builds bare grids with
 * grid() and calls WidgetPlacer and CellSpan directly, with no activity.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherTest.install;
import static com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetHostView;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetPlacer;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.DSA_launcher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncherTest;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Desktop cells and widgets, run through DSA_launcher as the manifest starts it (HOME), after the
 * EULA is accepted with its button; then the placement rules of WidgetPlacer and CellSpan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DesktopTest.FreeingAppWidgetHost.class)
public class DesktopTest {

    /** Records the widget ids the launcher frees; Robolectric's host has no service to free them. */
    @Implements(className = "android.appwidget.AppWidgetHost")
    public static class FreeingAppWidgetHost extends ShadowAppWidgetHost {
        /**
         * Static, so the shadow instance and the test methods share one list; setUp clears it so
         * ids from an earlier test do not count.
         */
        static final List<Integer> freed = new ArrayList<>();

        /**
         * Replaces the framework call completely. The id is only recorded and no other freeing
         * happens.
         */
        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            freed.add(appWidgetId);
        }
    }

    /**
     * MAIL and NOTES are installed as launchable apps in setUp. CLOCK is only the provider named
     * in widget info and is never installed.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Edit");
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");

    private Context app;
    private ActivityHelper helper;
    private DSA_launcher home;

    @Before
    public void setUp() {
        FreeingAppWidgetHost.freed.clear();
        app = RuntimeEnvironment.getApplication();
        install(MAIL, "Mail");
        install(NOTES, "Notes");
        // The EULA is passed as a user does: HiveLauncher shows it, its accept button is clicked.
        HiveLauncherTest.countBackgroundTasks();
        Robolectric.buildActivity(HiveLauncher.class).setup();
        settle();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Created after the EULA step. Tests use it to build ProfilePrefs and DesktopSlotStore for
        // seeding and reading rows.
        helper = new ActivityHelper(app);
    }

    // Job 1: stored rows show icon and label (labels off here, tinted cells in profile 2), a tap
    // launches the app, and the row of an app hidden in the profile is skipped.
    @Test
    public void storedCellsShowAndLaunch() {
        ProfilePrefs prefs = new ProfilePrefs(helper);
        prefs.setCurrentProfile(2);
        prefs.setShowLabel(false);
        prefs.denyApp(2, NOTES.getClassName(), NOTES.getPackageName(), "Notes");
        DesktopSlotStore store = new DesktopSlotStore(helper);
        // As the other calls use them, the first three arguments are profile, page and slot: here
        // profile 2, page 2, slots 0 and 1.
        store.saveAppOnPage(2, 2, 0, "Mail", MAIL.getClassName(), MAIL.getPackageName(), null);
        store.saveAppOnPage(2, 2, 1, "Notes", NOTES.getClassName(), NOTES.getPackageName(), null);
        startHome();

        DSV_Workspace page = workspace(2);
        assertEquals(4, page.getChildCount()); // (4 - profile 2) squared
        DSV_CellLayout mail = cell(page, 0);
        assertEquals("Mail", title(mail).getText().toString());
        assertNotNull(((android.widget.ImageView) mail.findViewById(R.id.icon)).getDrawable());
        // Labels switched off leave the title INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, title(mail).getVisibility());
        assertNotNull(mail.findViewById(R.id.content).getBackground());
        // NOTES was denied in profile 2, so its stored row at slot 1 leaves the cell empty.
        assertFalse(cell(page, 1).hasContentState());

        mail.performClick();
        assertEquals(MAIL, shadowOf(home).getNextStartedActivity().getComponent());
    }

    // Job 2: an app moves to an empty cell (old row gone, new row saved); a full cell refuses.
    @Test
    public void moveAppToEmptyCellAndRefuseFullOne() {
        DesktopSlotStore store = new DesktopSlotStore(helper);
        store.saveAppOnPage(0, 2, 0, "Mail", MAIL.getClassName(), MAIL.getPackageName(), null);
        store.saveAppOnPage(0, 2, 1, "Notes", NOTES.getClassName(), NOTES.getPackageName(), null);
        startHome();
        DSV_Workspace page = workspace(2);

        // Cell 1 already holds Notes, so Mail stays put: the toast appears and its row at slot 0
        // remains.
        drop(cell(page, 0), cell(page, 1));
        assertEquals("Notes", title(cell(page, 1)).getText().toString());
        assertEquals("Cannot override shortcut", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(2, 0));

        drop(cell(page, 0), cell(page, 4));
        assertFalse(cell(page, 0).hasContentState());
        assertEquals(0, rows(2, 0));
        // With no profile set the current profile is 0, so the moved row is read at profile 0,
        // page 2, slot 4.
        ProfileSettingsTable moved = new DesktopSlotStore(helper).queryPageSlot(0, 2, 4);
        assertTrue(moved.moveNext());
        // Columns are read by name through stripPrefix.
        assertEquals(MAIL.getClassName(), moved.stripPrefix("p_appClass").toString());
        assertEquals(MAIL.getPackageName(), moved.stripPrefix("p_appPackage").toString());
        cell(page, 4).performClick();
        assertEquals(MAIL, shadowOf(home).getNextStartedActivity().getComponent());
    }

    // Job 3: picked widget (through its configure screen) lands on the first free spot fitting its
    // minimum size and is saved; with no room it says so and frees the id; a cancel frees it too.
    @Test
    public void addWidgetPlacesSavesOrFrees() {
        DesktopSlotStore store = new DesktopSlotStore(helper);
        store.saveAppOnPage(0, 2, 0, "Mail", MAIL.getClassName(), MAIL.getPackageName(), null);
        startHome();
        DSV_Workspace page = workspace(2);
        // A minimum width one pixel wider than the smaller cell side cannot fit in one cell,
        // giving the 2-cell width asserted below.
        int side = Math.min(page.getCellWidth(), page.getCellHeight());
        AppWidgetProviderInfo info = provider(side + 1, 1);
        info.configure = new ComponentName("com.example.clock", "com.example.clock.Setup");

        // Slot 0 holds Mail, so the first free spot two cells wide starts at slot 1. The widget
        // view takes child index 1, and cell 2 stays a cell that is marked filled.
        addWidget(7, info, true);
        assertEquals(7, ((WidgetHostView) page.getChildAt(1)).getAppWidgetId());
        // The view's tag holds its CellSpan; spanY is a separate field from cellSpanY.
        CellSpan span = (CellSpan) page.getChildAt(1).getTag();
        assertEquals(2, span.cellSpanX);
        assertEquals(2, span.spanY); // the page shown
        assertTrue(cell(page, 2).hasContentState());
        ProfileSettingsTable row = store.queryPageSlot(0, 2, 1);
        assertTrue(row.moveNext());
        // The widget id is stored inside the row's p_data JSON and read back with getWidgetId.
        assertEquals(7, DesktopSlotStore.getWidgetId(row.stripPrefix("p_data").toJson()));

        AppWidgetProviderInfo wide = provider(side * 3, side * 3);
        // Passes false: this provider has no configure component, so only the picker result is
        // sent.
        addWidget(8, wide, false);
        assertEquals("No room on this Home screen", ShadowToast.getTextOfLatestToast());
        assertTrue(FreeingAppWidgetHost.freed.contains(8));

        shadowOf(home).clickMenuItem(R.id.action_add_widget);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The cancelled result still carries id 9, which is the id that must appear in the freed
        // list.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9));
        settle();
        assertTrue(FreeingAppWidgetHost.freed.contains(9));
    }

    // Job 4: a long-pressed widget dropped on a cell moves to the nearest fitting spot; its row
    // follows.
    @Test
    public void moveWidgetByLongPressAndDrop() {
        startHome();
        DSV_Workspace page = workspace(2);
        // A 1 by 1 minimum size fits one cell, so on the empty page the widget becomes child 0.
        addWidget(7, provider(1, 1), false);
        View widget = page.getChildAt(0);

        // The press is held on the widget until its own long-press check fires.
        widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving the looper clock 800 ms forward runs the view's pending long-press check, which
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData()); // the drag started
        // drop() does not long-press a widget, so the drag started above is the one that is
        // dropped.
        drop(widget, cell(page, 8));
        // Index 8 now holds the widget and index 0 is a cell again, so the move swaps a new cell
        // into the old place.
        assertEquals(8, page.indexOfChild(findWidget(page)));
        assertTrue(page.getChildAt(0) instanceof DSV_CellLayout);
        assertEquals(0, rows(2, 0));
        ProfileSettingsTable row = new DesktopSlotStore(helper).queryPageSlot(0, 2, 8);
        assertTrue(row.moveNext());
        assertEquals(7, DesktopSlotStore.getWidgetId(row.stripPrefix("p_data").toJson()));
    }

    // Job 5: a widget or an app dropped on the delete zone leaves an empty cell and no row.
    @Test
    public void deleteZoneClearsCellAndRow() {
        new DesktopSlotStore(helper).saveAppOnPage(0, 2, 3, "Mail", MAIL.getClassName(), MAIL.getPackageName(), null);
        startHome();
        DSV_Workspace page = workspace(2);
        addWidget(7, provider(1, 1), false);
        View deleteBox = home.findViewById(R.id.delete_box);

        View widget = page.getChildAt(0);
        // Here the widget is long-pressed with performLongClick rather than a held touch.
        widget.performLongClick();
        drop(widget, deleteBox);
        assertTrue(page.getChildAt(0) instanceof DSV_CellLayout);
        assertFalse(cell(page, 0).hasContentState());
        assertEquals(0, rows(2, 0));

        // The cell put in the widget's place takes an app like the others.
        drop(cell(page, 3), cell(page, 0));
        ProfileSettingsTable row = new DesktopSlotStore(helper).queryPageSlot(0, 2, 0);
        assertTrue(row.moveNext());
        assertEquals(MAIL.getClassName(), row.stripPrefix("p_appClass").toString());
        assertEquals(0, rows(2, 3));

        drop(cell(page, 0), deleteBox);
        assertFalse(cell(page, 0).hasContentState());
        assertEquals(0, rows(2, 0));
    }

    // Placement rules: span from the minimum size, first free slot, nearest free slot, marking.
    @Test
    public void placementRules() {
        CellSpan span = new CellSpan();
        span.setGaps(250, 300);
        span.computeCellSpan(266, 280);
        assertEquals(1, span.cellSpanX);
        assertEquals(2, span.cellSpanY);

        // Slots are numbered row by row, slot = row * 4 + column on these 4-column grids.
        DSV_Workspace ws = grid(4, 4);
        cell(ws, 0).setFilled(true);
        CellSpan wide = new CellSpan();
        wide.cellSpanX = 3;
        assertEquals(1, WidgetPlacer.findFreeSlot(ws, wide, -1, -1));
        cell(ws, 2).setFilled(true);
        // 3 wide never runs past the end of a row: row 0 is out, row 1 starts at 4.
        assertEquals(4, WidgetPlacer.findFreeSlot(ws, wide, -1, -1));
        cell(ws, 5).setFilled(true);
        CellSpan tall = new CellSpan();
        tall.cellSpanY = 2;
        // With slots 0, 2 and 5 filled, a 2-tall span fails at 1 (5 below is filled) and at 2
        // (filled itself), and first fits at 3 with 7 below.
        assertEquals(3, WidgetPlacer.findFreeSlot(ws, tall, -1, -1));
        cell(ws, 8).setFilled(true);
        cell(ws, 9).setFilled(true);
        CellSpan one = new CellSpan();
        // As used here, the fourth argument is the slot to search nearest to and the third is the
        // item's own slot, where -1 means none. Slot 10 is free, so it is returned.
        assertEquals(10, WidgetPlacer.findFreeSlot(ws, one, -1, 10));
        assertEquals(11, WidgetPlacer.findFreeSlot(ws, one, 10, 10)); // its own cell counts as taken
        DSV_Workspace full = grid(2, 2);
        for (int i = 0; i < 4; i++) {
            cell(full, i).setFilled(true);
        }
        // Every cell of the 2x2 grid is filled, so no slot fits and the result is -1.
        assertEquals(-1, WidgetPlacer.findFreeSlot(full, one, -1, -1));

        DSV_Workspace empty = grid(4, 4);
        // The first argument 5 is the top-left slot: row 1, column 1, so a 2x2 span covers 5, 6, 9
        // and 10.
        CellSpan square = new CellSpan(5, 0);
        square.cellSpanX = 2;
        square.cellSpanY = 2;
        WidgetPlacer.markSlot(empty, square, true);
        for (int i = 0; i < 16; i++) {
            assertEquals("cell " + i, i == 5 || i == 6 || i == 9 || i == 10, cell(empty, i).hasContentState());
        }
        // Unmarking the same span clears the same four cells.
        WidgetPlacer.markSlot(empty, square, false);
        assertFalse(cell(empty, 9).hasContentState());
    }

    // --- helpers ---

    private void startHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home = Robolectric.buildActivity(DSA_launcher.class, intent).setup().get();
        settle();
    }

    private DSV_Workspace workspace(int page) {
        return find(home.getWindow().getDecorView(), page);
    }

    /**
     * Depth-first search of the view tree that returns the first DSV_Workspace with that page
     * number, or null if there is none.
     */
    private static DSV_Workspace find(View view, int page) {
        if (view instanceof DSV_Workspace && ((DSV_Workspace) view).getPageNumber() == page) {
            return (DSV_Workspace) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DSV_Workspace found = find(((ViewGroup) view).getChildAt(i), page);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findWidget(DSV_Workspace page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof WidgetHostView) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Child indexes include widget views, so a widget covering slots 1 and 2 keeps cell 2 as child
     * 2.
     */
    private static DSV_CellLayout cell(DSV_Workspace page, int index) {
        return (DSV_CellLayout) page.getChildAt(index);
    }

    private static TextView title(DSV_CellLayout cell) {
        return (TextView) cell.findViewById(R.id.title);
    }

    /**
     * Counts the profile 0 rows stored at that page and slot: 0 means the slot was cleared, 1
     * means one row remains.
     */
    private int rows(int page, int slot) {
        ProfileSettingsTable t = new DesktopSlotStore(helper).queryPageSlot(0, page, slot);
        int n = 0;
        while (t.moveNext()) {
            n++;
        }
        return n;
    }

    /** Long-presses an app cell (a widget is long-pressed by the caller) and drops it on target. */
    private void drop(View dragged, View target) {
        // An app cell must be long-pressed to start its drag; a widget's drag has already been
        // started by the caller.
        if (dragged instanceof DSV_CellLayout) {
            dragged.performLongClick();
        }
        // The dragged view goes along as local state on each event, which is how the target knows
        // what was dropped.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setLocalState(dragged).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(dragged).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(dragged).build());
        settle();
    }

    private static AppWidgetProviderInfo provider(int minWidth, int minHeight) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = CLOCK;
        info.label = "Clock";
        info.minWidth = minWidth;
        info.minHeight = minHeight;
        return info;
    }

    /** Add widget from the options menu: picker result, then the configure result if any. */
    private void addWidget(int id, AppWidgetProviderInfo info, boolean configure) {
        // Binds the id to the given provider info in the shadow manager, so the launcher can look
        // it up when the picker result arrives.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info);
        shadowOf(home).clickMenuItem(R.id.action_add_widget);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The same result intent, carrying the id, is also sent back from the configure screen.
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
        if (configure) {
            ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
            // The configure screen is only expected when configure is true; the caller sets
            // info.configure in that case.
            assertEquals(info.configure, setup.intent.getComponent());
            shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, result);
        }
        settle();
    }

    private DSV_Workspace grid(int rows, int cols) {
        DSV_Workspace ws = new DSV_Workspace(app);
        // Adds rows * cols inflated cells, one per slot, so slot indexes match child indexes.
        ws.setGrid(0, rows, cols);
        for (int i = 0; i < rows * cols; i++) {
            ws.addView(android.view.LayoutInflater.from(app).inflate(R.layout.blk_cell_layout_view, null));
        }
        return ws;
    }
}
