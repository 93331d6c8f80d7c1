/*
 * Builds the ringtone settings screen for one profile, using the same loader pattern as the app
 * list. onPreExecute inflates a plain list layout and creates a ProfileOptionsAdapter. load
 * publishes three fixed rows in order: type, volume, then file. onProgressUpdate adds each row to
 * the adapter and swaps the list into the host on the first one. onPostExecute shows an error
 * notice if no row arrived.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;

final class RingtoneLoader extends LoaderTask {

	private ViewGroup container;
	private ProfileOptionsAdapter adapter;
	private VolumeProfile profileHost;
	private final int profileNum;
	private RingtoneItem item;
	private boolean hasResults = false;

	RingtoneLoader(VolumeProfile profileHost, ActivityHelper workingHost,
			int profileNum) {
		super(workingHost);
		this.profileHost = profileHost;
		this.profileNum = profileNum;
	}

	/**
	 * Shows the list on the first call that finds a row in the adapter, and only then. With
	 * lastTime true and no row shown, the host shows the text Error instead.
	 */
	private void updateEmptyState(boolean lastTime) {
		if (!hasResults && container != null && adapter.getCount() > 0) {
			hasResults = true;
			profileHost.host.setView(container);
		}

		if (lastTime && !hasResults) {
			profileHost.host.showNotification("Error");
		}
	}

	@Override
	public final Object load(ActivityHelper wrapper) {
		// No query is made because the rows are fixed. The item field is reassigned for each row,
		// but each published row is a distinct object.
		item = new RingtoneItem(RingtoneType.RT_TYPE, "Ringtone type");
		publishProgress(new RingtoneItem[]{item});

		item = new RingtoneItem(RingtoneType.RT_VOL, "Ringtone volume");
		publishProgress(new RingtoneItem[]{item});

		item = new RingtoneItem(RingtoneType.RT_FILE, "Choose ringtone");
		publishProgress(new RingtoneItem[]{item});
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		updateEmptyState(true);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		ArrayList<RingtoneItem> items = new ArrayList<RingtoneItem>();
		LayoutInflater inflater = profileHost.activity.getLayoutInflater();
		adapter = new ProfileOptionsAdapter(profileHost.host,
				items, profileNum);

		container = (ViewGroup) inflater
				.inflate(R.layout.pg_list_view, null);

		ListView lv = ((ListView) container.findViewById(R.id.pg_lv_lv_main));
		lv.setAdapter(adapter);
		lv.scrollTo(0, 0);
		lv.setBackgroundColor(Color.parseColor("#000000"));
		lv.setCacheColorHint(Color.parseColor("#000000"));
		lv.setDivider(profileHost.context.getResources().getDrawable(
				R.drawable.settings_divider));
		lv.setDividerHeight(profileHost.context.getResources()
				.getDimensionPixelSize(R.dimen.dimen1dp));

	}

	@Override
	protected final void onProgressUpdate(Object... progress) {

		RingtoneItem[] items = (RingtoneItem[]) progress;
		super.onProgressUpdate(items);

		if (items != null && adapter != null) {

			for (int i = 0; i < items.length; i++) {

				RingtoneItem ringtoneItem = items[i];
				adapter.addItem(ringtoneItem);
				updateEmptyState(false);
			}

		}
	}

}
