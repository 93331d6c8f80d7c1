package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

/**
 * Hands a loaded widget to the launcher on the UI thread. The loader posts it only after seeing a
 * DSV_Workspace parent.
 */
final class WorkspacePlacer implements Runnable {

    private final DSV_CellLayout layout;
    private final LauncherScreen launcher;
    private final int screen;
    private final int cellIndex;

    WorkspacePlacer(
            AppWidgetLoadTask owner, LauncherScreen launcher, DSV_CellLayout layout, int screen,
            int cellIndex) {
        this.launcher = launcher;
        this.layout = layout;
        this.screen = screen;
        this.cellIndex = cellIndex;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The values are passed on in the order the constructor stored them.
        this.launcher.placeWidget((DSV_Workspace) this.layout.getParent(), this.screen,
                this.cellIndex);
    }

}
