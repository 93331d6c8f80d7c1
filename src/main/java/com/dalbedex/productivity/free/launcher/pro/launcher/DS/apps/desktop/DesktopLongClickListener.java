/*
 * Starts a drag from a filled desktop cell on long press. It records where the item sits in an
 * AppTag, stores that tag on the pressed view, and passes it, with an ActionItem describing the
 * app, to LauncherScreen.startDragItem. The result of that call decides whether the long press is
 * consumed.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.AppTag;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class DesktopLongClickListener implements View.OnLongClickListener {
    private final String packageName;
    private final String className;
    private final LauncherScreen listener;

    private DSV_CellLayout layout;
    DesktopLongClickListener(DSV_CellLayout layout, String appPkg, String appClass, LauncherScreen onActivityStart) {
        this.layout = layout;
        packageName = appPkg;
        className = appClass;
        listener = onActivityStart;
    }


    @Override
    public boolean onLongClick(View v) {
        ImageView appIcon = (ImageView) layout.findViewById(R.id.icon);
        TextView title = (TextView) layout.findViewById(R.id.title);
        AppTag dragTag = new AppTag();
        // The pressed view must be the DSV_CellLayout itself, because it is cast to both ViewGroup
        // and DSV_CellLayout.
        dragTag.root = (ViewGroup) v;
        dragTag.icon = appIcon;
        dragTag.title = title;
        // Marking the source cell occupied, with its coordinates, lets DragDropHandler.onDrop
        // clear this cell and delete its stored row when the item lands elsewhere.
        dragTag.cellInfo.occupied = true;
        dragTag.cellInfo.cellX = layout.getCellX();
        dragTag.cellInfo.cellY = layout.getCellY();
        dragTag.cellInfo.cell = (DSV_CellLayout) v;
        // The tag goes on the root view because the drop side reads the AppTag from the dragged
        // view's tag.
        dragTag.root.setTag(dragTag);
        ActionItem drag = new ActionItem((String) title.getText(), packageName, className, appIcon.getDrawable());
        return listener.startDragItem(dragTag, drag);
    }
}
