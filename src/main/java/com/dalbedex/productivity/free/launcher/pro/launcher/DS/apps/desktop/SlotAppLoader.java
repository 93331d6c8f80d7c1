/*
 * Fills one favorite slot view from storage. load() reads the FAV_APP_SLOT rows for the profile
 * and slot, stops at a hidden app, and resolves each stored activity through PackageManager. A
 * resolved activity gets its icon, preferring the launcher-density drawable from the app's own
 * resources, and an AppIconUpdater is posted to the UI thread. An activity that no longer resolves
 * falls back to its package's application icon through ShortcutIconUpdater. When there is no row,
 * or the first row is hidden, the callback receives slotIndex.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;

import java.util.List;

final class SlotAppLoader extends LoaderTask {
    private final View view;
    private final ValueCallback callback;
    private final int profileNum;
    private final LauncherScreen listener;
    /**
     * Favorite slot number, used both for the query and as the value passed to the callback.
     */
    private final int slotIndex;

    private DesktopController launcher;
    SlotAppLoader(DesktopController launcher, ActivityHelper helper, int profileNum, int slotIndex, ValueCallback callback, View view, LauncherScreen onClickListener) {
        super(helper);
        this.launcher = launcher;
        this.profileNum = profileNum;
        this.slotIndex = slotIndex;
        this.callback = callback;
        this.view = view;
        this.listener = onClickListener;
    }

    private Void loadSlotApps(ActivityHelper helper) {
        ProfileSettingsTable appData = new DesktopSlotStore(helper).queryFavSlot(profileNum, slotIndex);
        // Set once a row passes the hidden check. It alone decides whether the empty-slot callback
        // fires, even when the package later turns out to be missing.
        boolean exists = false;
        while(appData.moveNext()) {
            String appPackage = appData.stripPrefix("p_appPackage").toString();
            String appClass = appData.stripPrefix("p_appClass").toString();

            ProfilePrefs prefs = new ProfilePrefs(helper);

            boolean isDeniedApp = prefs.isAppHidden(profileNum, String.valueOf(appClass));
            // A hidden app stops the scan, so later rows are not read. If this is the first row,
            // the slot is reported empty.
            if(isDeniedApp){
                break;
            }

            exists = true;

            PackageManager pm = launcher.context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Setting the component narrows the query to the stored activity, so at most that
            // activity's own entry comes back if it still matches MAIN/LAUNCHER.
            mainIntent.setComponent(new ComponentName(appPackage, appClass));
            List<ResolveInfo> resolved = pm.queryIntentActivities(mainIntent, 0);
            // An activity that is gone from its installed package gives an empty list, which takes
            // the package-level fallback below.
            if(resolved != null && !resolved.isEmpty())
                for (int iter = 0; iter < resolved.size(); iter++) {
                    ResolveInfo resInfo = resolved.get(iter);
                    // The activity class name is passed on as the class name of
                    // the launch intent built by AppLaunchListener.
                    String className = resInfo.activityInfo.name;
                    String appPackageName = resInfo.activityInfo.packageName;
                    // This icon is kept when Utils.hasIcsMr1() returns false.
                    Drawable icon = resInfo.loadIcon(pm);

                    if (Utils.hasIcsMr1()) {
                        // Any failure here falls back to the PackageManager icon. One example is
                        // an activity with no icon resource of its own, whose id 0 makes the
                        // resource lookup throw.
                        try {
                            if (Utils.hasIcsMr1()) {
                                // load the launcher-density icon from the target app's own resources
                                Context otherAppCtx = launcher.context.createPackageContext(resInfo.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                                ActivityManager am = (ActivityManager)otherAppCtx.getSystemService(Context.ACTIVITY_SERVICE);
                                int iconDensity = am.getLauncherLargeIconDensity();
                                icon = otherAppCtx.getResources().getDrawableForDensity(resInfo.activityInfo.icon, iconDensity);
                            } else {
                                icon = resInfo.loadIcon(pm);
                            }
                        }
                        catch (Exception te) {
                            icon = resInfo.loadIcon(pm);

                        }

                    }


                    // A null from either lookup is replaced by the system's default activity icon.
                    if(icon == null)
                        icon = pm.getDefaultActivityIcon();

                    // The launch intent uses the resolved class and package, not the stored
                    // strings.
                    runOnUiThread(new AppIconUpdater(this, view, icon, appPackageName, className, listener));
                }
            else {
                String appName = profileNum + ":::::SLOT::"+slotIndex+":::appPackageName:::"+appPackage;
                try{
                    // If the package is still installed, its application icon stands in and the
                    // stored class is kept for launching. If the package is gone, nothing is
                    // posted, and because exists is already true the callback does not fire.
                    ApplicationInfo info = pm.getApplicationInfo(appPackage, 0);
                    Drawable icon = info.loadIcon(pm);
                    runOnUiThread(new ShortcutIconUpdater(this, view, icon, appPackage, appClass, listener));
                } catch (PackageManager.NameNotFoundException nme){
                    nme.getMessage();
                }
            }
        }
        // A null callback is allowed; in that case the empty slot is simply not reported.
        if(!exists && callback != null){
            callback.onValue(slotIndex);
        }
        return null;
    }

    @Override
    public Object load(ActivityHelper helper) {
        return loadSlotApps(helper);
    }
}
