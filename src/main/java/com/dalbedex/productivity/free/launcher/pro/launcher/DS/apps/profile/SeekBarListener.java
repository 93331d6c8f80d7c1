/*
 * Saves each seek bar position as the profile's ringtone volume and reapplies the volume profile
 * at once when that profile is the current one; touch start and stop do nothing.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private ProfileOptionsAdapter host;
    private final ProfilePrefs settings;

    SeekBarListener(ProfileOptionsAdapter adapter, ProfilePrefs prefs) {
        host = adapter;
        settings = prefs;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, whether from the user or not, so a programmatic setProgress also
        // writes the setting.
        settings.setRtVol(host.profileNum, progress);
        if (ProfilePrefs.isCurrentProfile(this.host.context, this.host.profileNum)) {
            new VolumeProfile(this.host.host).applyVolumeProfile();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
