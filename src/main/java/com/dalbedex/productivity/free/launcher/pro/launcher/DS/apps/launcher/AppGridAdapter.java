package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

import java.util.ArrayList;

/**
 * Grid adapter whose long click hands a touched item to the launcher screen to start a drag.
 */
final class AppGridAdapter extends AppAdapter
{
    private AppLoadTask owner;

    AppGridAdapter(final AppLoadTask owner, final ActivityHelper activityHelper, final ArrayList<Object> apps, final int profile, final int defaultColWidth)
    {
        super(activityHelper, apps, profile, defaultColWidth);
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(final AppTag tag, final ActionItem item)
    {
        // The result of startDragItem is returned as is, so the launcher decides whether the drag
        // is accepted.
        return this.owner.host.startDragItem(tag, item);
    }
}
