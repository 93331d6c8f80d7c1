/*
 * Handles drops onto one desktop cell. The start and end of any drag are reported through
 * enterCallback and exitCallback, and every drop first fires dragStartCallback. onDrop places an
 * item that carries an AppTag into an empty cell: it shows the icon and title, then frees and
 * deletes the slot the item came from, if any. It then saves the new slot through DesktopSlotStore
 * and installs click handlers for the app. A drop on a filled cell changes nothing, and it shows a
 * message unless the item came from that same cell.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.AppTag;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.lib.drag.DragHandler;

//drag n drop
final class DragDropHandler extends DragHandler {
    private final ValueCallback enterCallback;
    private final ValueCallback exitCallback;
    private final ValueCallback dragStartCallback;
    private final DSV_CellLayout layout;
    private final LauncherScreen listener;
    /**
     * Used as the page part of the saved slot key and as the cell X passed to setContent.
     */
    private final int slotIndex;

    private DesktopController launcher;
    DragDropHandler(DesktopController launcher, ValueCallback dragStartCallback, DSV_CellLayout layout, int slotIndex, LauncherScreen onClickListener, ValueCallback enterCallback, ValueCallback exitCallback) {
        this.launcher = launcher;
        this.dragStartCallback = dragStartCallback;
        this.layout = layout;
        this.slotIndex = slotIndex;
        listener = onClickListener;
        this.enterCallback = enterCallback;
        this.exitCallback = exitCallback;
    }


    @Override
    public void onDragStarted() {
        if(enterCallback != null)
            enterCallback.onValue(true);
    }

    @Override
    public boolean onDragPosition(float v) {
        return false;
    }

    @Override
    public void onDragEntered() {

    }



    @Override
    public void onDragExited() {
    }

    @Override
    public void onDragEnded() {
        if(exitCallback != null)
            exitCallback.onValue(true);
    }

    @Override
    public void onDrop(DragEvent event) {
        if (dragStartCallback != null) {
            dragStartCallback.onValue(true);
        }

        // The drag's local state must be the dragged View, and its tag tells app items apart from
        // other drags. A drop whose tag is not an AppTag changes nothing.
        View dropVw = (View)event.getLocalState();
        if(dropVw.getTag() instanceof AppTag) {
            AppTag dropTag = (AppTag)dropVw.getTag();
            if(dropTag == null)
                return;

            // A filled cell refuses the drop. Dropping an item back onto its own cell is silent,
            // while a drop from any other cell shows the user a message.
            if(layout.hasContentState()){
                if(dropTag.cellInfo.cell != layout) {
                    launcher.toolkit.showMessage("Cannot override shortcut");
                }
            } else {
                // With slotIndex 2 and a cell Y of 5, the row saved below has key
                // DESKTOP_SLOT_PAGE_2 and value 5.
                final int targetCellY = layout.getCellY();
                final int targetCellX = slotIndex;

                final Drawable icon = dropTag.icon.getDrawable();
                layout.setContent(targetCellX, targetCellY, icon, String.valueOf(dropTag.title.getText()));

                ActionItem dragItem = (ActionItem) dropVw.getTag(R.id.listitem_object);
                // ActionItem keeps the activity class in packageName and the package in className.
                final String packageName = dragItem.getClassName();
                final String className = dragItem.getPackageName();

                final DesktopSlotStore slotStore = new DesktopSlotStore(launcher.host);
                final int profileNum = ProfilePrefs.getCurrentProfile(launcher.context);

                // an item moved from another cell frees its previous slot first
                if (dropTag.cellInfo.occupied) {
                    // A drop onto the cell the item came from returns here, before the source is
                    // cleared or anything is saved.
                    if (dropTag.cellInfo.cell == layout)
                        return;
                    // The source cell is emptied on screen and marked unfilled, then its row is
                    // deleted using the coordinates recorded at long press.
                    dropTag.cellInfo.cell.setContent(dropTag.cellInfo.cell.getCellX(), dropTag.cellInfo.cell.getCellY(), null, null);
                    dropTag.cellInfo.cell.setFilled(false);

                    slotStore.updatePageSlot(profileNum, dropTag.cellInfo.cellX, dropTag.cellInfo.cellY);
                }

                // Saves the label, the activity class as appCls and the package as appPkg. Passing
                // null data makes saveAppOnPage create an object that holds PAGE_NUM.
                slotStore.saveAppOnPage(profileNum, targetCellX, targetCellY, dragItem.getLabel(), className, packageName, null);
                // Rewires the cell so that a click launches the dropped app by package and class.
                layout.setClickHandlers(listener, packageName, className);
            }

        } else {
            dropVw.getTag();
        }
    }


}
