/*
 * Fills a set of desktop cell layouts from stored slot rows. For each layout it queries the rows
 * for the task's screen, its cell index and the layout's getCellY value. Each row then either
 * hands a stored widget id to WorkspacePlacer, or has its app's label and icon looked up and
 * handed to CellUpdater. Both handoffs go through runOnUiThread, so view changes are posted while
 * the lookups run inside load. After loading, onPostExecute invalidates every layout and requests
 * a new layout pass on each.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.List;

final class AppWidgetLoadTask extends LoaderTask {

    /**
     * Its context supplies the PackageManager and the package contexts used to load app icons.
     */
    private DesktopController owner;

    /**
     * Each layout is queried and filled in turn, and each is refreshed again in onPostExecute.
     */
    private final DSV_CellLayout[] layouts;
    private final LauncherScreen launcher;
    /**
     * Serves both as the page key of the slot query and as the screen passed to the hidden-app
     * check.
     */
    private final int screen;
    /**
     * Second key of the slot query; layoutCells passes its defaultSlotCount here.
     */
    private final int cellIndex;

    /**
     * @param owner
     * @param helper
     * @param layouts The layouts for the widgets
     * @param screen Your current pageCount
     * @param cellIndex The current cell/column index
     * @param launcher
     */
    AppWidgetLoadTask(DesktopController owner, ActivityHelper helper, DSV_CellLayout[] layouts,
            int screen, int cellIndex, LauncherScreen launcher) {
        super(helper);
        this.owner = owner;
        this.layouts = layouts;
        this.screen = screen;
        this.cellIndex = cellIndex;
        this.launcher = launcher;
    }

    private Void loadWidgets(ActivityHelper h) {

        for (DSV_CellLayout layout : this.layouts) {

            // cellX holds the layout's getCellY value, which is CellSpan.spanX; it is passed on to
            // WorkspacePlacer as the slot.
            final int cellX = layout.getCellY();

            // One query per layout; the result is walked with moveNext until it runs out of rows.
            final ProfileSettingsTable store = new DesktopSlotStore(h).queryPageSlot(this.screen,
                    this.cellIndex,
                    layout.getCellY());

            while (store.moveNext()) {
                // The stored package and class name are read per row; the class name is also the
                // key for the hidden check below.
                final String appPackage = store.stripPrefix("p_appPackage").toString();
                final String className = store.stripPrefix("p_appClass").toString();

                final ProfilePrefs settings = new ProfilePrefs(h);
                // A row whose class is hidden for this screen posts nothing, so the cell keeps
                // whatever it showed before.
                if (settings.isAppHidden(this.screen, String.valueOf(className))) {
                    continue;
                }

                // getWidgetId reads the row's p_data JSON; -1 means the row holds no widget and is
                // handled as an app shortcut below.
                int appWidgetId = DesktopSlotStore.getWidgetId(
                        store.stripPrefix("p_data").toJson());

                if (appWidgetId != -1) {
                    // WorkspacePlacer casts the layout's parent to DSV_Workspace, so a widget is
                    // placed only when that parent is already in place; otherwise the row is
                    // skipped.
                    if (layout.getParent() instanceof DSV_Workspace) {

                        final int widgetId = appWidgetId;
                        String message = "appWidget: buildWidgetAndPlace:" + widgetId;
                        // continue skips the app lookup, since this row is a widget.
                        this.runOnUiThread(new WorkspacePlacer(this, this.launcher, layout, widgetId, cellX));
                        continue;
                    }

                    String message = "appWidget: DSV_Workspace not ready:" + appWidgetId;
                    continue;
                }

                // If neither lookup below succeeds, label and icon stay null and the stored
                // package and class names pass through unchanged.
                String appName = null;
                Drawable icon = null;
                String appPackageName = appPackage;
                String appClassName = className;

                final PackageManager pckManager = this.owner.context.getPackageManager();

                // The query resolves the stored component; an empty result falls back to the
                // package's application info in the else branch.
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(
                        appPackage,
                        className));

                List<ResolveInfo> windows = pckManager.queryIntentActivities(intent, 0);

                if (windows != null && !windows.isEmpty()) {
                    // When several entries come back, each iteration overwrites label, icon and
                    // names, so the last entry wins.
                    for (int i = 0; i < windows.size(); i++) {
                        ResolveInfo resInfo = windows.get(i);
                        CharSequence sequence = resInfo.loadLabel(pckManager);
                        String className2 = resInfo.activityInfo.name;
                        String packageName2 = resInfo.activityInfo.packageName;
                        // The default-density icon is loaded first and is kept if the
                        // higher-density path below is skipped.
                        icon = resInfo.loadIcon(pckManager);

                        if (Utils.hasIcsMr1()) {
                            try {
                                if (Utils.hasIcsMr1()) {
                                    // Loading the icon from the target package's own resources at
                                    // getLauncherLargeIconDensity gives a larger launcher icon;
                                    // any exception, such as a missing package or resource, falls
                                    // back to loadIcon.
                                    final Context context = owner.context
                                            .createPackageContext(
                                                    resInfo.activityInfo.packageName,
                                                    Context.CONTEXT_IGNORE_SECURITY);
                                    final ActivityManager activityManager = (ActivityManager) context
                                            .getSystemService(Context.ACTIVITY_SERVICE);

                                    final int iconDpi = activityManager
                                            .getLauncherLargeIconDensity();
                                    icon = context.getResources()
                                            .getDrawableForDensity(
                                                    resInfo.activityInfo.icon, iconDpi);
                                } else {
                                    icon = resInfo.loadIcon(pckManager);
                                }

                            } catch (Exception e) {
                                icon = resInfo.loadIcon(pckManager);
                            }
                        }

                        // A null icon is replaced by the default activity icon so the cell still
                        // counts as filled.
                        if (icon == null) {
                            icon = pckManager.getDefaultActivityIcon();
                        }

                        // The names the system reports replace the stored ones, so the click
                        // handlers use the resolved component.
                        appName = String.valueOf(sequence);
                        appPackageName = String.valueOf(packageName2);
                        appClassName = String.valueOf(className2);
                    }

                } else {

                    try {
                        String message = (this.screen) + ":::" + (this.cellIndex) + "::SLOT::"
                                + (cellX) + ":::appPackageName:::" + appPackage;

                        // Without a resolvable activity, the application's label and icon still
                        // describe the cell, while appClassName keeps the stored class.
                        ApplicationInfo info = pckManager
                                .getApplicationInfo(appPackage, 0);

                        CharSequence sequence = info.loadLabel(pckManager);

                        icon = info.loadIcon(pckManager);
                        appName = String.valueOf(sequence);

                    } catch (PackageManager.NameNotFoundException ne) {
                        // A missing package leaves icon and appName null, so setContent will mark
                        // the cell as empty.
                        ne.getMessage();
                    }
                }

                // Each non-hidden, non-widget row posts one CellUpdater; when a layout has several
                // such rows, the last one to run decides the cell.
                this.runOnUiThread(new CellUpdater(this, layout, icon, appName, this.launcher, appPackageName,
                        appClassName));
            }
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see LoaderTask#load(ActivityHelper)
     */
    @Override
    public final Object load(ActivityHelper h) {
        // loadWidgets always returns null, which onPostExecute casts to Void.
        return this.loadWidgets(h);
    }

    /*
     * (non-Javadoc)
     * @see LoaderTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);

        // Each layout is redrawn and asked for a new layout pass, so that onLayout copies in its
        // current icon and title.
        for (DSV_CellLayout layout : this.layouts) {
            layout.invalidate();
            layout.postInvalidate();
            layout.requestLayout();
        }
    }
}
