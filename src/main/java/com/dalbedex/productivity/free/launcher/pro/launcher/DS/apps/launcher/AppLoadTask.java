/*
 * Loads the launchable activities for one profile and streams them into a grid. onPreExecute shows
 * the loading bar and builds an empty AppGridAdapter on the grid. load calls loadApps, which
 * queries launcher activities sorted by display label, resolves each icon, skips apps hidden for
 * the profile and publishes each remaining one as an ActionItem. onProgressUpdate appends those
 * items to the adapter, and onPostExecute hides the bar and reports when nothing arrived. The
 * adapter only exists once onPreExecute has run, so it must run before any progress is delivered.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoadTask extends LoaderTask
{
    /**
     * Created in onPreExecute and null until then, which is why onProgressUpdate checks it before
     * adding items.
     */
    private AppAdapter adapter;
    /**
     * Holds the most recently published item; each pass of the loop in loadApps overwrites it.
     */
    private ActionItem currentItem;
    /**
     * Package-visible so AppGridAdapter can reach the screen through its owner to start a drag on
     * long click.
     */
    LauncherScreen host;

    /** Are any apps loaded? */
    private boolean loaded = false;

    private final ViewGroup loadingContainer;

    /**
     * Profile number; it selects the hidden-app list in loadApps and the grid column width in
     * onPreExecute.
     */
    private final int profile;

    AppLoadTask(@NonNull final LauncherScreen host, @NonNull final ActivityHelper activityHelper, @NonNull final ViewGroup loadingContainer, final int profile)
    {
        super(activityHelper);
        this.host = host;
        this.loadingContainer = loadingContainer;
        this.profile = profile;
    }

    /**
     * Always returns null; results leave only through publishProgress, one item per visible app.
     */
    private Void loadApps(@NonNull final ActivityHelper activityHelper)
    {
        //get a reference to the package manager
        final PackageManager packMan = this.host.context.getPackageManager();

        //get the list of app packages that have launcher intents
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // With flags 0 this returns every activity that handles MAIN with the LAUNCHER category,
        // one entry per activity, so a package with two launcher activities yields two items.
        List<ResolveInfo> pkgAppsList = packMan.queryIntentActivities(mainIntent, 0);

        Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(packMan));
        //check if any were found
        if (pkgAppsList != null)
        {
            // getting profile argument
            ProfilePrefs profilePrefs = new ProfilePrefs(activityHelper);

            for (int i = 0; i < pkgAppsList.size(); i++)
            {
                //get package info
                final ResolveInfo app = pkgAppsList.get(i);
                final CharSequence name = app.loadLabel(packMan);
                // pkg is the activity class name, not the package name; it is the key checked
                // against the hidden list and the second ActionItem argument.
                final String pkg = app.activityInfo.name;
                final String packageName = app.activityInfo.packageName;
                Drawable icon = app.loadIcon(packMan);

                if (Utils.hasIcsMr1())
                {
                    try
                    {
                        if (Utils.hasIcsMr1())
                        {
                            // On ICS MR1 and newer the icon is reloaded from the target package's
                            // own resources at the density ActivityManager reports for launcher
                            // icons; any exception, such as a missing package or resource, falls
                            // back to loadIcon.
                            final Context otherContext = this.host.context.createPackageContext(app.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                            ActivityManager am = (ActivityManager) otherContext.getSystemService(Context.ACTIVITY_SERVICE);
                            int iconId = app.activityInfo.icon;
                            int iconDpi = am.getLauncherLargeIconDensity();

                            icon = otherContext.getResources().getDrawableForDensity(iconId, iconDpi);
                        }
                        else
                        {
                            icon = app.loadIcon(packMan);
                        }

                    }
                    catch (final Exception ignored)
                    {
                        icon = app.loadIcon(packMan);
                    }
                }
                // Guarantees ActionItem never receives a null icon.
                if (icon == null)
                {
                    icon = packMan.getDefaultActivityIcon();
                }
                // Apps hidden for this profile are dropped here and never reach the grid.
                boolean isDeniedApp = profilePrefs.isAppHidden(this.profile, String.valueOf(pkg));

                if (!isDeniedApp)
                {
                    final String pkgMessage = "pkg cls:::" + pkg;
                    final String deniedMessage = "isDeniedApp:::" + isDeniedApp;
                    final String profileMessage = "profileNum:::" + this.profile;
                    //create and add app
                    this.currentItem = new ActionItem(String.valueOf(name), String.valueOf(pkg), String.valueOf(packageName), icon);
                    // This branch only runs when isDeniedApp is false, so every published item is
                    // checked.
                    this.currentItem.setChecked(!isDeniedApp);
                    this.currentItem.setPackageName(String.valueOf(packageName));
                    // Publishing one item at a time lets the grid fill while the rest of the list
                    // is still being processed.
                    publishProgress(new ActionItem[]{this.currentItem});
                }

            }
        }
        return null;
    }

    @Override
    public final Object load(@NonNull final ActivityHelper activityHelper)
    {
        return loadApps(activityHelper);
    }

    @UiThread
    @Override
    protected final void onPostExecute(final Object result)
    {
        super.onPostExecute(result);

        // The load counts as successful only if at least one item reached the adapter; the
        // container is then shown and the loading bar hidden.
        if (!this.loaded && this.loadingContainer != null && this.adapter.getCount() > 0)
        {
            this.loaded = true;
            loadingContainer.setVisibility(View.VISIBLE);
            this.loadingContainer.findViewById(R.id.loading_bar).setVisibility(View.GONE);
        }

        // An empty result still hides the bar, but only non-zero profiles get the hint message;
        // profile 0 ends silently.
        if (!this.loaded)
        {
            loadingContainer.findViewById(R.id.loading_bar).setVisibility(View.GONE);
            if(this.profile != 0)
            {
                this.host.toolkit.showMessage("No apps found. Try adding profile apps in Hive settings.");
            }
        }
    }

    @UiThread
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        loadingContainer.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);

        // Column width by profile: 0 gives 64dp, 1 gives 80dp, 2 gives 100dp, and any other value
        // falls back to 64dp.
        int defaultLandWidth = R.dimen.dimen64dp;

        switch (this.profile)
        {
            case 0:
                defaultLandWidth = R.dimen.dimen64dp;
                break;

            case 1:
                defaultLandWidth = R.dimen.dimen80dp;
                break;

            case 2:
                defaultLandWidth = R.dimen.dimen100dp;
                break;

            default:
                defaultLandWidth = R.dimen.dimen64dp;
                break;
        }

        final Resources res = this.host.host.getContext().getResources();
        // Converts the dimension to pixels, e.g. 64dp at density 2.0 gives 128 px.
        final int defaultColWidth = res.getDimensionPixelSize(defaultLandWidth);
        final ArrayList<Object> localAppList = new ArrayList<Object>();
        // Starts with an empty list that onProgressUpdate fills as items are published.
        this.adapter = new AppGridAdapter(this, this.host.host, localAppList, this.profile, defaultColWidth);
        final GridView gridView = (GridView) this.loadingContainer.findViewById(R.id.pg_gv_gv);

        gridView.setAdapter(this.adapter);
        // With STRETCH_COLUMN_WIDTH the columns share any leftover row space, so the width set
        // next acts as the base width.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setColumnWidth(this.host.host.getContext().getResources().getDimensionPixelSize(defaultLandWidth));

        int middleMarginVertical = this.host.context.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        int middleMarginHorizontal = this.host.context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int padding = this.host.context.getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        gridView.setVerticalSpacing(middleMarginVertical);
        gridView.setHorizontalSpacing(middleMarginHorizontal);
        // Top and bottom padding are twice the side padding: with 8dp at density 2.0 that is 16 px
        // left and right and 32 px top and bottom.
        gridView.setPadding(padding, 2 * padding, padding, 2 * padding);
    }

    @UiThread
    @Override
    protected final void onProgressUpdate(final Object... values)
    {
        // The cast relies on loadApps always publishing an ActionItem array.
        final ActionItem[] progress = (ActionItem[]) values;
        super.onProgressUpdate(progress);

        if (progress != null && this.adapter != null) for (int i = 0; i < progress.length; i++)
        {
            this.adapter.addApp(progress[i]);
        }
    }
}
