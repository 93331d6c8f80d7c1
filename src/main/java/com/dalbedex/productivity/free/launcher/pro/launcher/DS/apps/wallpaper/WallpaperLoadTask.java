/*
 * Restores the current profile's wallpaper off the UI thread. load reads the active profile number
 * and its stored path from ProfilePrefs, then hands the path to WallpaperController.setWallpaper,
 * which ignores a null path. The task returns no result.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;

final class WallpaperLoadTask extends LoaderTask{

	// member vars
	private WallpaperController controller;
	
	// constructor
	
	WallpaperLoadTask(WallpaperController controller, ActivityHelper hostActivity) {
		super(hostActivity);
		this.controller = controller;
	}

	@Override
	public final Object load(ActivityHelper hostActivity) {
		
				
			int currentProfile = ProfilePrefs.getCurrentProfile(this.controller.context);
			String imgPath = new ProfilePrefs(hostActivity).getWallpaper(currentProfile);
	       
	        this.controller.setWallpaper(imgPath);
	      			
		return null;
	}

}
