/*
 * Resume callback that restarts the launcher activity when the hive bar preference no longer
 * matches the value read when it was built. It does this by finishing the activity and starting
 * its launch intent again.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class RestartListener
  implements IndexCallback
{
  private final int startOrientation;
  private final int currentOrientation;
  private final ProfilePrefs prefs;
  private LauncherScreen screen;
  
  RestartListener(LauncherScreen screen, ProfilePrefs prefs, int startOrientation, int currentOrientation)
  {
    this.screen = screen;
    this.prefs = prefs;
    this.startOrientation = startOrientation;
    this.currentOrientation = currentOrientation;
  }
  
  @Override
  public final void onIndex(int changedValue)
  {
    ProfilePrefs profilePrefs = prefs;
    int endOrientation = startOrientation;
    // Every resume reads the preference again; only this comparison decides, and the argument is
    // not read.
    if (prefs.getHiveBar() != currentOrientation)
    {
      // The intent is fetched before finish(), so the relaunch uses the original launch intent.
      Intent intent = screen.host.getActivity().getIntent();
      screen.host.getActivity().finish();
      screen.host.getActivity().startActivity(intent);
    }
  }
}
