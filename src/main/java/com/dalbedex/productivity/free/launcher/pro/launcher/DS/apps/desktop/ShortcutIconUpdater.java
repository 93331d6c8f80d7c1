/*
 * UI-thread step for SlotAppLoader's fallback when a slot's stored activity no longer resolves. It
 * shows the package's application icon and makes the view launch the stored package and class
 * through ShortcutLaunchListener.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class ShortcutIconUpdater implements Runnable {
    private final View view;
    private final Drawable icon;
    private final String packageName;
    private final String className;
    private final LauncherScreen listener;

    ShortcutIconUpdater(SlotAppLoader slotAppLoader, View view, Drawable icon, String appPackageName, String className, LauncherScreen launcherScreen) {
        this.view = view;
        this.icon = icon;
        this.packageName = appPackageName;
        this.className = className;
        listener = launcherScreen;
    }

    @Override
    public void run() {
        // An ImageView takes the icon itself; otherwise its R.id.ds_fixed_app child does. Without
        // that child, only the click listener is set.
        if(view instanceof ImageView)
            ((ImageView)view).setImageDrawable(icon);
        else {
            ImageView iconView = (ImageView) view.findViewById(R.id.ds_fixed_app);
            if (iconView != null)
                iconView.setImageDrawable(icon);
        }
        view.setOnClickListener(new ShortcutLaunchListener(this, packageName, className, listener));
    }
}
