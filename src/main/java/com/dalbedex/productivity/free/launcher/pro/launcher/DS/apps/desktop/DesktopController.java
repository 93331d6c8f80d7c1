package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.view.LayoutInflater;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

/**
 * Desktop controller that creates the cell layouts and starts the tasks that
 * fill them.
 */
public final class DesktopController extends BaseComponent {

    public DesktopController(ActivityHelper helper) {
        super(helper);
    }

    /**
     * Create a cell layout view with Drag and Drop feature if running beyond
     * Android Honeycomb.
     * 
     * @param launcher
     * @param inflater
     * @param col column (of the parent)
     * @param row row (of the parent)
     * @param onDragCallback
     * @param onClickCallback
     * @param onLongClickCallback
     * @return
     */
    public final DSV_CellLayout createCellLayout(LauncherScreen launcher, LayoutInflater inflater,
            int col, int row, ValueCallback onDragCallback,
            ValueCallback onClickCallback, ValueCallback onLongClickCallback) {

        // Inflated with no parent, so the caller must add the view. The layout root must be a
        // DSV_CellLayout or the cast fails.
        final DSV_CellLayout view = (DSV_CellLayout) activity.getLayoutInflater().inflate(
                R.layout.blk_cell_layout_view, null);

        // Column and row are passed in the x-then-y order that setCell expects.
        view.setCell(col, row);

        // Drag and drop needs the platform drag API, so older versions get a cell without a drag
        // listener.
        boolean isHoneycombOrLater = Utils.hasHoneycomb();

        if (isHoneycombOrLater) {
            view.setOnDragListener(new DragDropHandler(this, null, view, col, launcher, null, null));
        }

        return view;
    }

    /**
     * @param profileNum
     * @param callback
     */
    public final void loadApps(int profileNum, ValueCallback callback) {
        // Starts loading in the background. Results come through the callback, not a return value.
        final AppListLoader loader = new AppListLoader(this, host, profileNum, callback);
        loader.start();
    }

    /**
     * Place view.
     * 
     * @param launcher
     * @param screen
     * @param cellX
     * @param vwLayout
     * @param cb
     */
    public final void placeView(final LauncherScreen launcher, int screen, int cellX, View vwLayout,
            ValueCallback cb) {
        // Starts loading the app for one slot. The result is handed to cb rather than returned.
        new SlotAppLoader(this, this.host, screen, cellX, cb, vwLayout, launcher)
                .start();
    }

    /**
     * Load the stored apps and widgets into the given cell layouts.
     * 
     * @param launcher
     * @param screen
     * @param defaultSlotCount
     * @param cellLayouts
     */
    public final void layoutCells(LauncherScreen launcher, int screen, int defaultSlotCount,
            DSV_CellLayout[] cellLayouts) {
        // One task loads every given layout. defaultSlotCount is passed as the task's cellIndex.
        final AppWidgetLoadTask awc = new AppWidgetLoadTask(this,
                this.host, cellLayouts, screen, defaultSlotCount, launcher);
        awc.start();
    }
}
