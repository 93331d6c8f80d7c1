/*
 * Backs a settings list of ringtone options for one profile and opens a dialog when a row is
 * clicked: ringer mode, ring volume or ringtone file, chosen by the row's RingtoneType. Each
 * dialog starts from the value stored in ProfilePrefs for profileNum. When that profile is the
 * current one, it starts from the live AudioManager or RingtoneManager value instead. The listener
 * classes in this package take the adapter as owner and read its profileNum, context and host.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.SettingsRowAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.ViewHolder;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;

public final class ProfileOptionsAdapter extends SettingsRowAdapter {
    /**
     * getEntry casts without checking, so every element is expected to be a RingtoneItem; addItem
     * only accepts that type.
     */
    private ArrayList items;
    int profileNum;
    Ringtone ringtone;

    public ProfileOptionsAdapter(ActivityHelper helper,  ArrayList arrayList, int profileNum) {
        super(helper);
        this.items = arrayList;
        this.profileNum = profileNum;
        helper.addPauseCallback(new RingtoneStopListener(this));
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private RingtoneItem getEntry(int position) {
        return (RingtoneItem) items.get(position);
    }

    @Override
    protected final void onRowClick(ViewHolder holder, Setting setting) {
        if (setting instanceof RingtoneItem) {
            RingtoneItem entry = (RingtoneItem) setting;
            ProfilePrefs prefs = new ProfilePrefs(host);
            if (entry.getType().equals(RingtoneType.RT_TYPE)) {
                // This is the stored mode for the profile, or normal when none is saved. If this
                // profile is active, the device's live ringer mode replaces it, and a failure
                // there keeps the stored value.
                int mode = prefs.getRtType(profileNum, AudioManager.RINGER_MODE_NORMAL);
                if (ProfilePrefs.isCurrentProfile(context, profileNum)) {
                    try {
                        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        if (audio != null) {
                            mode = audio.getRingerMode();
                        }
                    } catch (Exception e) {
                    }
                }
                // list order: Normal, Silent, Silent & vibrate
                int checked = 0;
                // Example: a mode of RINGER_MODE_VIBRATE preselects index 2, and any mode other
                // than silent or vibrate preselects Normal.
                if (mode == AudioManager.RINGER_MODE_SILENT) {
                    checked = 1;
                } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                    checked = 2;
                }
                String[] options = new String[]{
                        "Normal",
                        "Silent",
                        "Silent & vibrate"
                };
                // The list has no item listener. When Set is pressed, RingtoneModeClickListener
                // reads the checked row from the dialog and keeps the starting mode as a fallback.
                new AlertDialog.Builder(context).setSingleChoiceItems(options, checked, null).setPositiveButton("Set", new RingtoneModeClickListener(this, mode, prefs)).setNegativeButton("Cancel", new DismissClickListener(this)).show();
            } else if (entry.getType().equals(RingtoneType.RT_VOL)) {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
                // The fallback when nothing is stored is three quarters of the ring stream
                // maximum, truncated; a maximum of 7 gives 5.
                int origVol = audio != null ? (int) (max * 0.75) : 1;
                int vol = prefs.getRtVol(profileNum, origVol);
                // For the active profile, the live ring volume replaces the stored one, so the
                // slider shows what the device plays now.
                if (ProfilePrefs.isCurrentProfile(context, profileNum) && audio != null) {
                    try {
                        vol = audio.getStreamVolume(AudioManager.STREAM_RING);
                    } catch (Exception e) {
                    }
                }
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.pg_ringtone_volume, null);
                SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.pg_seekBar_volume);
                seekBar.setMax(max);
                seekBar.setProgress(vol);
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, prefs));
                adb.setView(dialogView);
                adb.setTitle("Volume");
                adb.setNegativeButton("Close", new CloseVolumeDialogListener(this));
                adb.show();
            } else if (entry.getType().equals(RingtoneType.RT_FILE)) {
                showRingtonePicker();
            }
        }
    }

    private void showRingtonePicker() {
        ProfilePrefs prefs = new ProfilePrefs(host);
        // Starts from the stored ringtone string, or an empty string when none is stored.
        String snapshot = prefs.getRtFile(profileNum, "");
        Utils.logDebug(" _my_rt_file ori", snapshot);

        if (ProfilePrefs.isCurrentProfile(context, profileNum)) {

            try {
                Uri config = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
                // For the active profile, the system default ringtone URI replaces the stored
                // value; if that lookup throws, the stored value stays.
                snapshot = config.toString();
            } catch (Exception e) {
            }
        }
        RingtoneManager mgr = new RingtoneManager(context);
        mgr.setType(RingtoneManager.TYPE_RINGTONE);
        mgr.setIncludeDrm(true);
        Cursor c = mgr.getCursor();
        activity.startManagingCursor(c);
        int cnt = c.getCount();
        // With no ringtones on the device, no dialog is shown.
        if (cnt > 0) {
            Uri[] urls = new Uri[cnt];
            String[] titles = new String[cnt];
            c.moveToFirst();
            Utils.logDebug(" _my_rt_file ", snapshot);
            int pos = 0;
            for (int i = 0; i < cnt; i++) {
                titles[i] = c.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                // Each entry's URI is the row's URI column with its id appended, and it is
                // compared as a string with the stored or default value. pos keeps the last match
                // and stays 0, the first title, when nothing matches.
                urls[i] = ContentUris.withAppendedId(Uri.parse(c.getString(RingtoneManager.URI_COLUMN_INDEX)), c.getLong(RingtoneManager.ID_COLUMN_INDEX));
                if (snapshot.equals(String.valueOf(urls[i]))) {
                    pos = i;
                }
                c.moveToNext();
            }
            // The titles and URIs were copied into arrays first because the cursor is closed
            // before the dialog needs them.
            c.close();
            new AlertDialog.Builder(context)
                    .setTitle("Ringtones")
                    .setSingleChoiceItems(titles, pos, new RingtoneSelectListener(this,urls))
                    .setPositiveButton("Set", new RingtoneConfirmListener(this,urls, prefs))
                    .setNegativeButton("Cancel", new StopRingtoneClickListener(this))
                    .setOnCancelListener(new StopRingtoneCancelListener(this))
                    .show();
        }
    }

    /**
     * An item of any other type is dropped silently, and an accepted item refreshes the list.
     */
    public final void addItem(Object item) {
        if (item instanceof RingtoneItem) {
            items.add(item);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final Setting getSettingItem(int position) {
        return getEntry(position);
    }

}
