/*
 * Resume callback that restarts the launcher activity when the current profile no longer matches
 * the one recorded at construction. It does this by finishing the activity and starting its launch
 * intent again.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class LaunchRestartListener
  implements IndexCallback
{
  private final int startOrientation;
  private LauncherScreen screen;
  
  LaunchRestartListener(LauncherScreen launcherScreen, int initial)
  {
    screen = launcherScreen;
    startOrientation = initial;
  }
  
  /**
   * The argument is not read; each call reads the profile from preferences and compares it with
   * the stored start value.
   */
  @Override
  public final void onIndex(int changedValue)
  {
    int endOrientation = ProfilePrefs.getCurrentProfile(screen.context);
    if (startOrientation != endOrientation)
    {
      // The intent is taken before finish(), so the new instance is started with the same launch
      // intent.
      Intent intent = screen.host.getActivity().getIntent();
      screen.host.getActivity().finish();
      screen.host.getContext().startActivity(intent);
    }
  }
}
