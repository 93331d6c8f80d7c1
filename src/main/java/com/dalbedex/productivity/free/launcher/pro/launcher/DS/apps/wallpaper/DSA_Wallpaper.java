/*
 * Lets the user pick and crop an image as one profile's wallpaper. onCreate builds a pick intent
 * that asks for a JPEG crop at the screen's pixel size, written to a file for that profile, and
 * starts the picker with request code 1. When the picker returns OK, onActivityResult stores that
 * file's path in ProfilePrefs for the profile. It applies the image through WallpaperController
 * only when that profile is the current one. The activity finishes after any result.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.io.File;

public class DSA_Wallpaper extends LockscreenActivity {

	/**
	 * Intent extra that holds the profile number; WallpaperController.launch sets it when it
	 * starts this activity.
	 */
	public static final String EXTRA_PROFILE_NUM = Utils.extraKey("DSA_Wallpaper.INTENT_EXTRA_PROFILE_NUM");
	
	private Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	private int getProfileNum() {
		// A missing extra means profile 0.
		return (this.helper.getIntentExtras().getInt(EXTRA_PROFILE_NUM,0));
	}
	
	private File getWallpaperFile() {	
				
		String appProductLabel = this.context.getString(R.string.app_name);
		File pictureDir = new File(Environment.getExternalStorageDirectory(), appProductLabel);
		
		if(!pictureDir.exists()) {
			
			pictureDir.mkdirs();
		}
		// For example, profile 2 gives WALLPAPER_PROFILE_2.jpeg in a folder named after the app
		// name string on external storage. Each call rebuilds the same path, so onCreate and
		// onActivityResult agree on the file.
		String filename = "WALLPAPER_PROFILE_"+this.getProfileNum()+".jpeg";
		String filepath = pictureDir.getAbsolutePath() + File.separator + filename;
		return new File(filepath);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the picker started in onCreate, is handled. The picker was told
		// through EXTRA_OUTPUT where to write the image, so data is only checked for null and the
		// file path is what gets stored.
		switch(requestCode) {		
		
			case 1:
				if(resultCode==RESULT_OK) {
					
					if(data!=null) {
						
						File wallpaperFile = this.getWallpaperFile();
						if(wallpaperFile!=null) {
							
							String filepath = wallpaperFile.getAbsolutePath();
							
							System.out.println("path"+filepath);
							
							int profileNum = this.getProfileNum();
							new ProfilePrefs(this.helper).setWallpaper(profileNum, filepath);
							// The path is stored for every profile, but the live wallpaper changes
							// only when that profile is active; WallpaperLoadTask later reads
							// whichever path belongs to the current profile.
							if(ProfilePrefs.isCurrentProfile(this.context, profileNum)) {
								
								 new WallpaperController(this.helper).setWallpaper(filepath);
							}
							
						}
					}
				}
				break;
		}
		// Finishing here also covers a cancelled pick and any other request code.
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.helper.showLoading();
		
		// get current screen dimensions
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	
		
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		
		// The pixel size of the default display, for example 1080x1920, becomes the crop's outputX
		// and outputY so that the saved image matches the screen.
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		Utils.logDebug("widthxheight", width+"x"+height);
		this.pickIntent.setType("image/*");
		this.pickIntent.putExtra("crop", "true");
		// EXTRA_OUTPUT points the picker at the profile's wallpaper file, and onActivityResult
		// later reads that file back by its path.
		this.pickIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(this.getWallpaperFile()));

		// configure for current screen dimensions
		this.pickIntent.putExtra("outputX", width);
		this.pickIntent.putExtra("outputY", height);

		// configure image compression
		this.pickIntent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());		
				
		// A recreated activity still gets the result of the picker it opened before.
		if(savedInstanceState==null) { this.startActivityForResult(this.pickIntent, 1); }
	}
}
