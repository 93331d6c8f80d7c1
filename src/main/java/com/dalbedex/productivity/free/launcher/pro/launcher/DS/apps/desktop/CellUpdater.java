/*
 * Applies one loaded app entry to a cell layout. run sets the icon and label at the layout's own
 * cell position, then installs click and long-click handlers for the package and class name.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.graphics.drawable.Drawable;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

final class CellUpdater implements Runnable {

    private final DSV_CellLayout layout;
    private final Drawable icon;
    private final String label;
    private final LauncherScreen launcher;
    private final String packageName;
    private final String className;

    /**
     * @param owner
     * @param layout
     * @param icon
     * @param label
     * @param launcher
     * @param packageName
     * @param className
     */
    CellUpdater(
            AppWidgetLoadTask owner, DSV_CellLayout layout, Drawable icon, String label,
            LauncherScreen launcher,
            String packageName, String className) {
        this.layout = layout;
        this.icon = icon;
        this.label = label;
        this.launcher = launcher;
        this.packageName = packageName;
        this.className = className;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The coordinates come from the layout itself, so the spanX check inside setContent always
        // matches.
        this.layout.setContent(this.layout.getCellX(), this.layout.getCellY(), this.icon,
                this.label);
        // Handlers are set even when icon is null, so a cell left empty by a failed lookup still
        // gets them.
        this.layout.setClickHandlers(launcher, this.packageName, className);
    }

}
