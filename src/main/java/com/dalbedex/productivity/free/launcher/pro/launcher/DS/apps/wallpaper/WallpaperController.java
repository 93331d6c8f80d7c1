/*
 * Applies a stored image file as the device wallpaper and starts the wallpaper picker activity for
 * a given profile. loadWallpaper runs WallpaperLoadTask in the background, and that task reads the
 * current profile's path and passes it back to setWallpaper.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;

import java.io.IOException;

public final class WallpaperController extends BaseComponent {

	public static void launch(Activity callingActivity, int profileNum) {
		
		// CLEAR_TOP clears the activities above an existing DSA_Wallpaper in the task instead of
		// stacking a second one, and the profile number travels as an extra.
		callingActivity.startActivity(new Intent(callingActivity, DSA_Wallpaper.class).putExtra(DSA_Wallpaper.EXTRA_PROFILE_NUM, profileNum).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public WallpaperController(ActivityHelper hostActivity) {
		super(hostActivity);
	}
	
	public final void loadWallpaper() {
		
		new WallpaperLoadTask(this, this.host).start();
	}
	
	
	public final void setWallpaper(String imgPath) {
		
			// A null path, or a file that is gone or cannot be decoded, leaves the wallpaper as it is.
			if(imgPath!=null) {
			
				Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
				if(bitmap==null) { return; }
				
				WallpaperManager wallPaperManager = WallpaperManager.getInstance(this.context);
				try
				{

		  		   // An IOException from setBitmap is printed and swallowed, so callers get no
		  		   // sign that it failed.
		  		   wallPaperManager.setBitmap(bitmap);
		  		   
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
			
		    }
	}
}
