/*
 * Drop target for one fixed favourite slot: an app shortcut dropped on it becomes that slot's
 * favourite app for the current profile. If the shortcut came from an occupied desktop cell, that
 * cell is blanked and its slot row updated first. The slot is then saved from the dragged item's
 * ActionItem and redrawn through LauncherScreen.refreshFixedApp. Drag start shows the delete zone
 * and drag end hides it, while widgets and other tags are only logged.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.DragEvent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.lib.drag.DragHandler;

final class FavShortcutDropHandler extends DragHandler {

    /**
     * Index of the favourite slot this handler writes, used for both the store and the redraw.
     */
    private final int slot;
    private LauncherScreen screen;

    FavShortcutDropHandler(LauncherScreen screen, int slot) {
        this.screen = screen;
        this.slot = slot;
    }

        @Override
	    public final void onDragStarted() {
            screen.setDeleteZoneVisible(true);
        }

        @Override
        public final void onDrop(DragEvent event) {
            // Set for every drop, including ones that are only logged.
            screen.dropHandled = true;

            View droppedView = (View) event.getLocalState();

            int profile = ProfilePrefs.getCurrentProfile(screen.context);

            if (droppedView.getTag() instanceof AppTag) {
	            Utils.logDebug("app_region", "setup fav app shortcut");

                AppTag appTag = (AppTag) droppedView.getTag();

                if (appTag != null) {

                    DesktopSlotStore dks = new DesktopSlotStore(screen.host);

                    // A shortcut dragged from the desktop moves, so its source cell loses its icon
                    // and label.
                    if (appTag.cellInfo.occupied) {
                        appTag.cellInfo.cell.setContent(appTag.cellInfo.cell.getCellX(), appTag.cellInfo.cell.getCellY(), null, null);
                        dks.updatePageSlot(profile, appTag.cellInfo.cellX, appTag.cellInfo.cellY);
                    }

                    // The dragged view must carry an ActionItem under R.id.listitem_object, or the
                    // calls below fail.
                    ActionItem ai =
                            (ActionItem) droppedView.getTag(R.id.listitem_object);

                    String appClassName = ai.getClassName();
                    String appPackageName = ai.getPackageName();
                    // Arguments go label, package, class, the same order FavSlotCallback uses.
                    dks.saveFavApp(profile, slot, ai.getLabel(), appPackageName, appClassName, null);

                    // Redraws only this slot on the screen.
                    LauncherScreen.refreshFixedApp(screen, slot);

                }

            } else {
	            Utils.logWarning("app_region", "Invalid delete request:" + droppedView.getTag());
            }

        }

        @Override
        public final boolean onDragPosition(float x) {
	        // Page flipping is never started over a favourite slot.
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
            screen.setDeleteZoneVisible(false);
        }
}
