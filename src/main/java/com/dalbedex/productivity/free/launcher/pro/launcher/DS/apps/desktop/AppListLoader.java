/*
 * Builds the per-profile list of launchable apps for the desktop. load() asks PackageManager for
 * every MAIN/LAUNCHER activity, sorts them by display label, and drops the ones the profile hides.
 * It hands each remaining app to the callback through its own AppItemAdder, posted with
 * runOnUiThread. load() returns nothing, so results arrive only through the callback.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.Eula;

import java.util.Collections;
import java.util.List;

final class AppListLoader extends LoaderTask {
    /**
     * Profile whose hidden-app preferences filter the list.
     */
    private final int profileNum;
    private DesktopController launcher;
    private final ValueCallback callback;

    AppListLoader(DesktopController launcher, ActivityHelper h, int profileNum, ValueCallback callback) {
        super(h);
        this.launcher = launcher;
        this.profileNum = profileNum;
        this.callback = callback;
    }

    @Override
    public Object load(ActivityHelper helper) {
        PackageManager pm = launcher.context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolved = pm.queryIntentActivities(mainIntent, 0);
        // DisplayNameComparator orders entries by their loaded label, so the callbacks arrive
        // alphabetically by label.
        Collections.sort(resolved, new ResolveInfo.DisplayNameComparator(pm));
        if(resolved != null) {

            ProfilePrefs prefs = new ProfilePrefs(helper);

            for (int iter = 0; iter < resolved.size(); iter++) {
                ResolveInfo resInfo = resolved.get(iter);
                CharSequence title = resInfo.loadLabel(pm);
                String appClass = resInfo.activityInfo.name;
                String appPackage = resInfo.activityInfo.packageName;
                // Hiding is checked by activity class name alone, so hiding one activity does not
                // hide other activities from the same package.
                boolean isDeniedApp = prefs.isAppHidden(profileNum,
                        String.valueOf(appClass));

                if (isDeniedApp)
                    continue;

                String appName = "pkg cls:::"+appClass;
                String deniedApp = "isDeniedApp:::"+isDeniedApp;
                String pnum = "profileNum:::"+profileNum;
                // Eula is built from the label, the activity class and the package, in that order.
                Eula app = new Eula(String.valueOf(title), String.valueOf(appClass), String.valueOf(appPackage));

                // There is one post per app, so the callback fires once for each visible app
                // rather than once with a full list.
                runOnUiThread(new AppItemAdder(this, callback, app));
            }
        }

        return null;
    }
}
