/*
 * Base list adapter for the app grid. getView inflates a row once, keeps its views in an AppTag
 * stored as the view tag, and on every bind fills it from the ActionItem that the subclass returns
 * from getApp. Click and long click are routed back to the subclass through launchItem and
 * onItemLongClick. showTitle and layoutMode come from ProfilePrefs at construction. On each
 * resume, ShowTitleListener rereads showTitle and triggers a rebind.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseListComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.Random;

public abstract class AbstractAppAdapter extends BaseListComponent {

	private int iconSize = 0;
	/**
	 * Package-visible so ShowTitleListener can compare it, update it and rebind when it changes.
	 */
	boolean showTitle = true;
	/**
	 * Holds the current profile number from ProfilePrefs. The value 2 turns on extra padding and
	 * random decor backgrounds.
	 */
	int layoutMode = 0;

	/**
	 * Background choices for layout mode 2. One is picked at random on each bind.
	 */
	private int[] decorIcons = {
	                   R.drawable.tpl_ref_checkid_app_icon_1,
	                   R.drawable.tpl_ref_checkid_app_icon_2,
	                   R.drawable.tpl_ref_checkid_app_icon_3,
	                   R.drawable.tpl_ref_checkid_app_icon_4,
	                   R.drawable.tpl_ref_checkid_app_icon_5,
	                    };
	
	protected abstract void launchItem(AppTag tag, ActionItem appInfo);

	public AbstractAppAdapter(ActivityHelper host, int iconSize) {
		super(host);
		this.iconSize = iconSize;
		this.layoutMode = ProfilePrefs.getCurrentProfile(context);
		boolean showTitle = ProfilePrefs.isShowLabel(context);
		this.showTitle = showTitle;
		host.addResumeCallback(new ShowTitleListener(this));
	}

	public abstract ActionItem getApp(int position);

	@Override
	public Object getItem(int position) {
		return this.getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppTag holder;
		// A row is only inflated when no recycled view is given. Otherwise its holder comes back
		// from the view tag.
		if (null == convertView) {
			holder = new AppTag();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.blk_app_view, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			// The icon's minimum and maximum are both set to iconSize, fixing its size whenever
			// the ImageView honours the maximum.
			holder.icon.setMinimumHeight(iconSize);
			holder.icon.setMinimumWidth(iconSize);
			holder.icon.setMaxHeight(iconSize);
			holder.icon.setMaxWidth(iconSize);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.title.setSelected(true);
			holder.root = (ViewGroup) convertView;
			convertView.setTag(holder);
			if(layoutMode == 2) {
				// Padding of half the grid_app_radius dimension is applied once, when the row is
				// created, so recycled rows keep it.
				int additionalSpacing = (context.getResources().getDimensionPixelSize(R.dimen.grid_app_radius)/2);
				
		 		holder.root.setPadding(additionalSpacing, additionalSpacing, additionalSpacing, additionalSpacing);
			}

			
		} else {
			holder = (AppTag) convertView.getTag();
		}
		ActionItem appInfo = this.getApp(position);
		appInfo.bindTitle(holder.title);
		appInfo.bindIcon(holder.icon);
		holder.icon.setVisibility(View.VISIBLE);
		holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		
		if((layoutMode == 2) && (this.decorIcons != null) && (this.decorIcons.length > 0)) {
			Random r = new Random();
			// nextInt(5) gives 0 to 4 here. A new pick is made on every bind, so a recycled or
			// rebound row can get a different background.
			int idx = r.nextInt(Math.abs(this.decorIcons.length));
			if(idx < 0) {
				idx = 0;
			}
			if(idx >= this.decorIcons.length) {
				idx = this.decorIcons.length - 1;
			}
			holder.title.setBackgroundResource(android.R.color.transparent);
			holder.root.setBackgroundResource(decorIcons[idx]);
		}
		// New listeners are made on every bind so that a recycled row launches the item now shown
		// in it, not the one it first held.
		convertView.setOnClickListener(new ItemClickListener(this, holder, appInfo));
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(new ItemLongClickListener(this, holder, appInfo));

		return convertView;
	}	
	public abstract boolean onItemLongClick(AppTag tag, ActionItem appInfo);
	
	
}
