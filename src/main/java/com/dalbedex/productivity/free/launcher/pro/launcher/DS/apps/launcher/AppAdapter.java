/*
 * App grid adapter backed by a list of ActionItem objects. A click launches the item's component
 * as a single-top, reorder-to-front activity and shows a toast if that fails. Long clicks are not
 * handled. A resume callback restarts the activity when the profile changes.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

import java.util.ArrayList;

public class AppAdapter extends AbstractAppAdapter {

	/**
	 * Raw list kept by reference. addApp adds to the caller's list too, and getApp casts each
	 * element to ActionItem.
	 */
	private ArrayList apps;
	int initialProfile;

	public AppAdapter(ActivityHelper host, ArrayList apps,
			int initialProfile, int iconWidth) {
		super(host, iconWidth);
		this.apps = apps;
		this.initialProfile = initialProfile;

		// On each resume, the activity restarts if the current profile differs from
		// initialProfile.
		host.addResumeCallback(new ProfileChangeRestarter(this, host));
	}

	@Override
	protected final void launchItem(AppTag tag, final ActionItem appInfo) {
		// Only a null appInfo fails this check, and then nothing is launched.
		if (appInfo instanceof ActionItem) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(appInfo.getClassName(),
					appInfo.getPackageName()));
			launchIntent(intent);
		}
	}

	private void launchIntent(final Intent it) {
		// Brings an existing task activity to the front instead of stacking a new copy.
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
			final String msg = "Launcher does not have the permission to launch " + it + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.";
		}
	}

	@Override
	public boolean onItemLongClick(AppTag tag, final ActionItem appInfo) {
		// do nothing
		return false;
	}

	@Override
	public int getCount() {
		// The row count follows the list size at the time of the call.
		return this.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public final ActionItem getApp(int position) {
		return (ActionItem)this.apps.get(position);
	}

	public final void addApp(final Object object) {
		// Objects of any other type are ignored without any rebind.
		if(object instanceof ActionItem)
		{
			this.apps.add((ActionItem)object);
			this.notifyDataSetChanged();
		}
	}
}
