/*
 * Supplies the view for a new page by asking the owner's launcher for a workspace at the next free
 * page index.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.PageViewFactory;

final class NewPageViewFactory implements PageViewFactory
{
    private MenuItemSelectListener owner;

    NewPageViewFactory(final MenuItemSelectListener owner)
    {
        this.owner = owner;
    }

    @NonNull
    @Override
    public final View getView()
    {
        // With three pages, getPageCount returns 3, so the new workspace gets index 3, one past
        // the last existing page.
        return this.owner.launcher.getWorkspace(this.owner.launcher.pageAdapter.getPageCount(), this.owner.launcher.pageRequestCallback);
    }
}
