/*
 * Handles drags over one desktop cell layout: app shortcuts and widgets dropped on it are moved
 * there, and the move is written to the slot store. A drag start clears screen.dropHandled, hides
 * the app grid and shows the delete zone. onDrop sets the flag, and onDragEnded reads it. During
 * the drag, positions near either side edge of the workspace send a page request to pageCallback,
 * based on cellX. For a shortcut, the target cell is filled and the source cell emptied. For a
 * widget, a free slot is searched, the widget is placed again and its stored row is copied to the
 * new slot.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.DragEvent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.CellSpan;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_CellLayout;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_Workspace;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget.WidgetPlacer;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.lib.drag.DragHandler;

final class DesktopDropHandler extends DragHandler {
    /**
     * Used as the x position of saved slots, and in onDragPosition as the base of page requests.
     */
    private final int cellX;
    private final DSV_CellLayout layout;
    private final DSV_Workspace workspace;
    private final ValueCallback pageCallback;
    /**
     * Profile for widget rows; shortcut moves read the current profile from preferences instead.
     */
    private final int profileNum;
    private LauncherScreen screen;


    DesktopDropHandler(LauncherScreen screen, DSV_CellLayout layout, int cellX, DSV_Workspace workspace, int profileNum, ValueCallback pageCallback) {
        this.screen = screen;
        this.layout = layout;
        this.cellX = cellX;
        this.workspace = workspace;
        this.profileNum = profileNum;
        this.pageCallback = pageCallback;
    }

    @Override
    public final void onDragStarted() {
        screen.dropHandled = false;
        screen.setAppGridVisible(false);
        screen.setDeleteZoneVisible(true);
    }

    @Override
    public final void onDrop(DragEvent event) {
        // Set before any checks, so even a rejected drop counts as handled and onDragEnded leaves
        // the grid alone.
        screen.dropHandled = true;

        View droppedView = (View) event.getLocalState();

        if (droppedView.getTag() instanceof AppTag) {

            AppTag appTag = (AppTag) droppedView.getTag();

            if (appTag != null) {

                if (layout.hasContentState()) {
                    // cell already taken, nothing is dropped here; an app from another cell is told so
                    if (appTag.cellInfo.cell != layout) {
                        screen.toolkit.showMessage("Cannot override shortcut");
                    }
                } else {

                    int cellY = layout.getCellY();
                    // The target cell shows the dragged icon and title before the store is
                    // written.
                    layout.setContent(cellX, cellY, appTag.icon.getDrawable(), String.valueOf(appTag.title.getText()));
                    // The dragged view must carry an ActionItem under the R.id.listitem_object
                    // key, and its class and package become the cell's launch target.
                    ActionItem ai =
                            (ActionItem) droppedView.getTag(R.id.listitem_object);

                    String appClassName = ai.getClassName();
                    String appPackageName = ai.getPackageName();

                    DesktopSlotStore dks = new DesktopSlotStore(screen.host);

                    int profile = ProfilePrefs.getCurrentProfile(screen.context);

                    // A source cell marked occupied is emptied: its display is blanked, its filled
                    // flag cleared and its slot row updated, all before the target row is saved.
                    if (appTag.cellInfo.occupied) {
                        // just to check if the drop is occurring at same location as drag.
                        if (appTag.cellInfo.cell == layout) {
                            return;
                        }
                        appTag.cellInfo.cell.setContent(appTag.cellInfo.cell.getCellX(), appTag.cellInfo.cell.getCellY(), null, null);

                        appTag.cellInfo.cell.setFilled(false);

                        dks.updatePageSlot(profile, appTag.cellInfo.cellX, appTag.cellInfo.cellY);
                    }

                    // Saved at this handler's cellX and the layout's cellY, with the dragged
                    // item's label, package and class.
                    dks.saveAppOnPage(profile, cellX, cellY, ai.getLabel(), appPackageName, appClassName, null);
                    // Binds this cell's clicks to the dropped app's class and package.
                    layout.setClickHandlers(screen.screen, appClassName, appPackageName);
                }

            }

        } else if (droppedView.getTag() instanceof CellSpan) {

            String msg = "dropped request:" + droppedView.getTag().getClass();

	        CellSpan spanTag = (CellSpan) droppedView.getTag();

            msg = "dropped widget:" + spanTag.spanX;

            if (droppedView.getParent() instanceof DSV_Workspace) {
                DSV_Workspace workSpace = (DSV_Workspace) droppedView.getParent();
                DesktopController controller = new DesktopController(screen.host);

                new WidgetPlacer(screen.host);
                // The widget's own cells are freed so the search can count them as room, then
                // marked again right after it.
                WidgetPlacer.markSlot(workSpace, spanTag, false);

                // Searches the widget's current parent using its horizontal span and this layout's
                // cellY, and the result is a slot position or -1.
                Integer wasFound = WidgetPlacer.findFreeSlot(workSpace, spanTag, spanTag.spanX, layout.getCellY());

                WidgetPlacer.markSlot(workSpace, spanTag, true);

                // findFreeSlot returns -1 when no room is found. In that case the widget stays
                // where it was.
                if (wasFound != -1) {
                    // remove local copy and add main copy used for dragging.
                    workSpace.addView(controller.createCellLayout(screen.screen, null, spanTag.spanY,
                            spanTag.spanX, null, null, null), workSpace.indexOfChild(droppedView));
                    // Removed only after addView, since the insert index comes from its current
                    // position.
                    workSpace.removeView(droppedView);

                    // placeWidget puts the widget id at the found slot of this handler's
                    // workspace; a false result leaves the store unchanged.
                    if (screen.placeWidget(workspace, spanTag.getAppWidgetId(), wasFound)) {
                        // On success the widget's old cells are freed for good.
                        WidgetPlacer.markSlot(workSpace, spanTag, false);
                        // now update the DB also
                        DesktopSlotStore slotStore = new DesktopSlotStore(screen.host);

                        // The stored row is looked up by the widget's spanY and spanX, and its
                        // label, class and package fields are copied to the new slot at cellX and
                        // wasFound.
                        ProfileSettingsTable profileSettingsTable = slotStore.queryPageSlot(profileNum, spanTag.spanY, spanTag.spanX);
                        // With no row found nothing is saved, yet the old slot is still updated
                        // below.
                        if (profileSettingsTable.moveNext()) {
                            slotStore.saveWidgetOnPage(profileNum, cellX, wasFound, spanTag.getAppWidgetId(),
                                    profileSettingsTable.stripPrefix("p_appLabel").toString(),
                                    profileSettingsTable.stripPrefix("p_appClass").toString(),
                                    profileSettingsTable.stripPrefix("p_appPackage").toString(), null);
                        }

                        slotStore.updatePageSlot(profileNum, spanTag.spanY, spanTag.spanX);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onDragPosition(float x) {
        if (pageCallback != null) {
            // For a workspace 1000 px wide, the edges are 900 and 100, so x = 950 requests the
            // next page and x = 50 the previous one.
            float rightEdge = workspace.getWidth() * 0.9F;
            float leftEdge = workspace.getWidth() * 0.1F;
            // Both edges are 0 while the workspace has no width, and the positive checks then keep
            // any request from being sent.
            if (x > rightEdge && rightEdge > 0) {
                // Right-edge requests send cellX + 1, and left-edge requests send cellX - 1. The
                // page callback subtracts 1 from these values.
                pageCallback.onValue(cellX + 1);
                // True reports the position as used for a page change.
                return true;
            } else if (x < leftEdge && leftEdge > 0) {
                pageCallback.onValue(cellX - 1);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDragExited() {
    }

    @Override
    public final void onDragEntered() {
    }

    @Override
    public final void onDragEnded() {
        // Reached only when no drop was handled, so the grid is set hidden, because dropHandled is
        // false here.
        if (!screen.dropHandled ) {
            screen.setAppGridVisible(screen.dropHandled);
        }
        // just to ensure the delete button is now hidden
        screen.setDeleteZoneVisible(false);
    }
}
