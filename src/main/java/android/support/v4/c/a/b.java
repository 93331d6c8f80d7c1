/*
 * Declares a menu-item contract extending MenuItem that adds a method taking an ActionProvider and
 * returning the same type, and redeclares the action-view and show-as-action methods.
 */
package android.support.v4.c.a;

import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public interface b
    extends MenuItem
{

    public abstract b a(ActionProvider provider);

    @Override
    public abstract boolean expandActionView();

    @Override
    public abstract View getActionView();

    @Override
    public abstract boolean isActionViewExpanded();

    @Override
    public abstract MenuItem setActionView(int i);

    @Override
    public abstract MenuItem setActionView(View view);

    @Override
    public abstract void setShowAsAction(int i);
}
