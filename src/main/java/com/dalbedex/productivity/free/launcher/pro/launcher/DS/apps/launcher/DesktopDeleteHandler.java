/*
 * Acts as the drop target for the delete zone, so a desktop app shortcut or a widget dropped on it
 * is taken off its page. While a drag is over the zone, the container is tinted light red. The
 * drawable it had before is kept in savedBackground and put back on exit or when the drag ends. A
 * dropped shortcut's source cell is blanked and its coordinates go to the slot store. A dropped
 * widget is swapped for an empty cell layout of the same span in its workspace, and every drop
 * sets the screen's dropHandled flag.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.CellSpan;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_Workspace;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetPlacer;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.lib.drag.DragHandler;

final class DesktopDeleteHandler extends DragHandler {
    private final ViewGroup container;
    /**
     * Background shown before the red tint. It is taken here so that a restore with no earlier
     * enter still has a drawable, and it is taken again on each enter.
     */
    private Drawable savedBackground;
    private LauncherScreen screen;

    DesktopDeleteHandler(LauncherScreen screen, ViewGroup container) {
        this.screen = screen;
        this.container = container;
        this.savedBackground = container.getBackground();
    }

    private void restoreBackground() {
        // setBackground is used only when Utils.hasJellyBean() is true. Otherwise the older setBackgroundDrawable
        // is used.
        if (Utils.hasJellyBean()) {
            container.setBackground(savedBackground);
        } else {
            container.setBackgroundDrawable(savedBackground);
        }
    }

    @Override
    public final void onDragStarted() {
        screen.setDeleteZoneVisible(true);
    }

    @Override
    public final void onDrop(DragEvent event) {
        screen.dropHandled = true;
        // The drag must have been started with the dragged View as its local state, because any
        // other object fails this cast.
        View droppedView = (View) event.getLocalState();
        // Profile whose stored slot rows are changed by this drop.
        int profile = ProfilePrefs.getCurrentProfile(screen.context);

        if (droppedView.getTag() instanceof AppTag) {

            AppTag appTag = (AppTag) droppedView.getTag();

            if (appTag != null) {

                DesktopSlotStore dks = new DesktopSlotStore(screen.host);
                // Only a cell marked occupied is cleared; otherwise the shortcut drop changes
                // nothing.
                if (appTag.cellInfo.occupied) {
                    // A null drawable and label blank the source cell at its own coordinates.
                    appTag.cellInfo.cell.setContent(appTag.cellInfo.cell.getCellX(), appTag.cellInfo.cell.getCellY(), null, null);
                    dks.updatePageSlot(profile, appTag.cellInfo.cellX, appTag.cellInfo.cellY);
                }
            }

        } else if (droppedView.getTag() instanceof CellSpan) {

            String msg = "delete request:" + droppedView.getTag().getClass();

	        CellSpan spanTag = (CellSpan) droppedView.getTag();

            msg = "delete widget:" + spanTag.spanX;

            if (droppedView.getParent() instanceof DSV_Workspace) {
                DSV_Workspace workSpace = (DSV_Workspace) droppedView.getParent();
                DesktopController controller = new DesktopController(screen.host);

                new WidgetPlacer(screen.host);
                // The widget's cells are unmarked in its workspace before its view is replaced.
                WidgetPlacer.markSlot(workSpace, spanTag, false);

                // put an empty cell layout in place of the removed widget
                workSpace.addView(controller.createCellLayout(screen.screen, null, spanTag.spanY,
                        spanTag.spanX, null, null, null), workSpace.indexOfChild(droppedView));
                // Removal comes after addView, because the insert index is read from the widget's
                // current position.
                workSpace.removeView(droppedView);

                DesktopSlotStore slotStore = new DesktopSlotStore(screen.host);
                slotStore.updatePageSlot(profile, spanTag.spanY, spanTag.spanX);
            }
        } else {

            String msg = "Invalid delete request:" + droppedView.getTag();

        }
    }

    @Override
    public final boolean onDragPosition(float x) {
        // Page flipping is never started from the delete zone; false reports the position as
        // unused.
        return false;
    }

    @Override
    public final void onDragExited() {
        restoreBackground();
    }

    @Override
    public final void onDragEntered() {
        // Read again on each enter, so the restore brings back the background the container has at
        // that moment.
        savedBackground = container.getBackground();
        Drawable bg = screen.context.getResources().getDrawable(R.drawable.transparent_light_red);
        // setBackground exists from Jelly Bean on; older platforms only have
        // setBackgroundDrawable.
        if (Utils.hasJellyBean()) {
            container.setBackground(bg);
        } else {
            container.setBackgroundDrawable(bg);
        }
    }

    @Override
    public final void onDragEnded() {
        // The tint is also undone here, so it is gone once the drag ends even without an exit
        // event first.
        restoreBackground();
        // just to ensure the delete button is now hidden
        screen.setDeleteZoneVisible(false);
    }
}
