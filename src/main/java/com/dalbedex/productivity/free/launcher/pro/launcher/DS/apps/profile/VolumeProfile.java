/*
 * Applies a saved sound profile and opens the per-profile screens. applyVolumeProfile reads the
 * current profile's saved ringer mode, ring volume and ringtone from ProfilePrefs and pushes them
 * to the system. showProfileApps and manageRingtone set a title, show the loading layout and start
 * a loader that later replaces it.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class VolumeProfile extends BaseComponent {

	public VolumeProfile(ActivityHelper parentHost) {
		super(parentHost);
	}

	/**
	 * Profiles 0, 1 and 2 map to Admin, Work and Kids, and any other number falls back to Admin.
	 * For example, profileName(7, false) gives admin.
	 */
	public static String profileName(int profileNum, boolean caps) {
		if (profileNum == 0) {
			return caps ? "Admin" : "admin";
		} else if (profileNum == 1) {
			return caps ? "Work" : "work";
		} else if (profileNum == 2) {
			return caps ? "Kids" : "kids";
		} else {
			return caps ? "Admin" : "admin";
		}
	}

	public final void applyVolumeProfile() {
		int savedProfile = ProfilePrefs.getCurrentProfile(context);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager != null) {
			ProfilePrefs profilePrefs = new ProfilePrefs(host);

			int ringerMode = audioManager.getRingerMode();
			int currVol = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			// The current ringer mode and ring volume are passed as the fallbacks for the saved
			// values.
			int newRingerState = profilePrefs.getRtType(savedProfile, ringerMode);
			int newVolume = profilePrefs.getRtVol(savedProfile, currVol);
			String rtFile = profilePrefs.getRtFile(savedProfile, "");

			audioManager.setStreamVolume(AudioManager.STREAM_RING, newVolume,
					AudioManager.FLAG_PLAY_SOUND);			
			// The ringer mode is set after the volume because changing the ring volume can itself
			// move the ringer mode; this order leaves the saved mode in force.
			audioManager.setRingerMode(newRingerState);
			
			// An empty saved file leaves the default ringtone unchanged.
			if (!Utils.isEmpty(rtFile)) {
				Uri uri = Uri.parse(rtFile);
				RingtoneManager.setActualDefaultRingtoneUri(context,
						RingtoneManager.TYPE_RINGTONE, uri);
			}
		}
	}

	public final void showProfileApps(int profileNum) {
		activity.setTitle("" + profileName(profileNum, true) + " Profile Apps");
		host.showLoading();
		new AppsLoader(this, host, profileNum).start();
	}

	public final void manageRingtone(int profileNum) {
		activity.setTitle("Manage " + profileName(profileNum, false) + " profile ringtone");
		host.showLoading();
		new RingtoneLoader(this, host, profileNum).start();
	}

	
}
