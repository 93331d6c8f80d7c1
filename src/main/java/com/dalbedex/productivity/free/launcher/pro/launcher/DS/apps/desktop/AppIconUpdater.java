/*
 * Applies a loaded app icon to a desktop slot view and makes the view launch that app when
 * clicked. SlotAppLoader builds one instance for each resolved activity and posts it with
 * runOnUiThread, so run() changes views on the UI thread.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class AppIconUpdater implements Runnable {
    private final View view;
    private final Drawable icon;
    private final CharSequence packageName;
    private final CharSequence className;
    private final LauncherScreen listener;

    AppIconUpdater(SlotAppLoader slotAppLoader, View view, Drawable icon, CharSequence appPackageName, CharSequence className, LauncherScreen launcherScreen) {
        this.view = view;
        this.icon = icon;
        this.packageName = appPackageName;
        this.className = className;
        listener = launcherScreen;
    }

    @Override
    public void run() {
        // A bare ImageView gets the icon directly. Any other view is searched for its
        // R.id.ds_fixed_app child; if that child is absent, the icon is skipped but the click
        // listener below is still installed.
        if(view instanceof ImageView)
            ((ImageView)view).setImageDrawable(icon);
        else {
            ImageView iconView = (ImageView) view.findViewById(R.id.ds_fixed_app);
            if (iconView != null)
                iconView.setImageDrawable(icon);
        }
        view.setOnClickListener(new AppLaunchListener(this, packageName, className, listener));
    }
}
