/*
 * Runnable that asks the launcher screen to place an app widget id into the DSV_Workspace that
 * holds a given cell layout, at the given slot. AppWidgetLoadTask posts it only after checking
 * that the parent is a DSV_Workspace, which the cast in run relies on.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

final class WorkspacePlacer implements Runnable {

    private final DSV_CellLayout layout;
    private final LauncherScreen launcher;
    private final int appWidgetId;
    private final int slot;

    WorkspacePlacer(
            AppWidgetLoadTask owner, LauncherScreen launcher, DSV_CellLayout layout, int appWidgetId,
            int slot) {
        this.launcher = launcher;
        this.layout = layout;
        this.appWidgetId = appWidgetId;
        this.slot = slot;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        this.launcher.placeWidget((DSV_Workspace) this.layout.getParent(), this.appWidgetId,
                this.slot);
    }

}
