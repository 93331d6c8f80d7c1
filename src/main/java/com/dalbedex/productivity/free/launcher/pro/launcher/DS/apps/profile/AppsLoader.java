/*
 * Loads the device's launcher activities into a checklist for one profile and swaps that list into
 * the host screen. onPreExecute inflates the list layout, creates the adapter and wires the None
 * and Select all buttons. load queries the package manager, sorts the results by label and passes
 * each app to publishProgress as a one-element array. onProgressUpdate adds each received item to
 * the adapter, and onPostExecute handles the empty case. The adapter and container exist only
 * after onPreExecute, and the adapter field is package-visible because both click listeners reach
 * it through their owner.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppsLoader extends LoaderTask {
	private ViewGroup container;
	ProfileAppsAdapter adapter;
	private VolumeProfile profileHost;
	private final int profileNum;
	private ActionItem item;
	/**
	 * Becomes true once, on the first item that reaches the adapter while the container exists, so
	 * the content view is not set again for each later item.
	 */
	private boolean hasResults = false;

	AppsLoader(VolumeProfile profileHost, ActivityHelper workingHost,
			int profileNum) {
		super(workingHost);
		this.profileHost = profileHost;
		this.profileNum = profileNum;
	}

	/**
	 * With one item added, getCount is 1 and the host's content view becomes the list; at the
	 * second item hasResults is already true and nothing changes. Only the final call, with
	 * lastTime true, can show the no-apps notice.
	 */
	private void updateEmptyState(boolean lastTime) {
		if (!hasResults && container != null && adapter.getCount() > 0) {
			hasResults = true;
			profileHost.host.setView(container);
		}

		if (lastTime && !hasResults) {
			profileHost.host.showNotification("No apps found");
		}
	}

	@Override
	public final Object load(ActivityHelper wrapper) {

		PackageManager pm = profileHost.context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Only activities that answer MAIN with the LAUNCHER category are listed, so apps without
		// a launcher entry do not appear.
		List packs = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(packs, new ResolveInfo.DisplayNameComparator(pm));
		if (packs != null) {

			ProfilePrefs profilePrefs = new ProfilePrefs(wrapper);

			for (int i = 0; i < packs.size(); i++) {

				ResolveInfo info = (ResolveInfo) packs.get(i);

				CharSequence appLabel = info.loadLabel(pm);
				String className = info.activityInfo.name;
				String packageName = info.activityInfo.packageName;
				Drawable icon = info.loadIcon(pm);
				if (icon == null) {
					icon = pm.getDefaultActivityIcon();
				}

				// The hidden flag is looked up by activity class name, not package, and an app
				// starts checked unless this profile marks that class hidden.
				boolean isDeniedApp = profilePrefs.isAppHidden(profileNum,
						String.valueOf(className));

				item = new ActionItem(String.valueOf(appLabel),
						String.valueOf(className), String.valueOf(packageName),
						icon);
				item.setChecked(!isDeniedApp);
				item.setPackageName(String.valueOf(packageName));

				publishProgress(new ActionItem[]{item});

			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		updateEmptyState(true);

		// The view with id linearlayout was hidden in onPreExecute and is shown only once loading
		// ends; this relies on container having been set there.
		container.findViewById(R.id.linearlayout).setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		ArrayList items = new ArrayList();
		LayoutInflater inflater = profileHost.activity.getLayoutInflater();
		adapter = new ProfileAppsAdapter(profileHost.host, items,
				profileNum);

		container = (ViewGroup) inflater.inflate(R.layout.pg_choose_apps, null);

		ListView lv = ((ListView) container.findViewById(R.id.pg_lv_lv_main));
		lv.setAdapter(adapter);
		lv.scrollTo(0, 0);
		// Background and cache colour hint are both black, so the list keeps its black background
		// while scrolling.
		lv.setBackgroundColor(Color.parseColor("#000000"));
		lv.setCacheColorHint(Color.parseColor("#000000"));
		lv.setDivider(profileHost.context.getResources().getDrawable(
				R.drawable.settings_divider));
		lv.setDividerHeight(profileHost.context.getResources()
				.getDimensionPixelSize(R.dimen.dimen1dp));
		container.findViewById(R.id.linearlayout).setVisibility(View.GONE);

		container.findViewById(R.id.none).setOnClickListener(new NoneClickListener(this));
		
		container.findViewById(R.id.select_all).setOnClickListener(new SelectAllClickListener(this));

	}

	@Override
	protected final void onProgressUpdate(Object... progress) {

		ActionItem[] items = (ActionItem[]) progress;
		super.onProgressUpdate(items);

		if (items != null && adapter != null) {

			for (int i = 0; i < items.length; i++) {

				ActionItem appItem = items[i];
				adapter.addItem(appItem);
				updateEmptyState(false);
			}

		}
	}

}
