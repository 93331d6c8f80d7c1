/*
 * Dialog click listener that dismisses the dialog and then passes the index fixed at construction
 * to an IndexCallback, whatever item `which` names.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.DialogInterface;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class ChoiceClickListener
  implements DialogInterface.OnClickListener
{
  private final IndexCallback listener;
  private final int index;
  
  ChoiceClickListener(LauncherRefresher owner, IndexCallback listener, int index)
  {
    this.listener = listener;
    this.index = index;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Dismissal runs before the callback, so the callback runs with the dialog already closed.
    dialog.dismiss();
    
    listener.onIndex(index);
  }
}
