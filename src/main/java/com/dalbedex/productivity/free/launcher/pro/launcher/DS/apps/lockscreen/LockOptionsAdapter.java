/*
 * Backs the lock-type settings list with rows of LockOption and decides what happens when a row is
 * tapped. Non-pattern types are saved and selected at once. Type 1, the pattern lock, passes
 * through up to three checks first: an admin password and at least one saved pattern must exist,
 * and device admin must be active. It also warns if the system pattern lock is on. A failing check
 * opens the screen that fixes it instead of saving, so the user must tap again afterwards. A saved
 * type is written through LockscreenManager and becomes the only checked row.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_managePatterns;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminPasswordStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminSettingsPage;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.SettingsRowAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.ViewHolder;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public final class LockOptionsAdapter extends SettingsRowAdapter {
    /**
     * Must hold only LockOption instances, because getItemAt casts every element and any other
     * type throws ClassCastException.
     */
    private ArrayList items;

    public LockOptionsAdapter(ActivityHelper helper, ArrayList items) {
        super(helper);
        this.items = items;
    }

    /**
     * Unchecks every row, then checks the tapped option, so at most one row stays checked.
     * notifyDataSetChanged makes the rows whose state changed redraw.
     */
    private JSONArray selectExclusive(ViewHolder holder, LockOption option) {
        JSONArray invalidations = new JSONArray();
        for(int i = 0; i < items.size(); i++) {
            getItemAt(i).setCheckedWithRadio(false);
        }
        option.bindRadio(holder.radioButton, true);
        option.setCheckedWithRadio(true);
        notifyDataSetChanged();
        return invalidations;
    }

    private LockOption getItemAt(int i) {
        return (LockOption)items.get(i);
    }

    @Override
    public final Setting getSettingItem(int i) {
        return getItemAt(i);
    }

    @Override
    protected final void onRowClick(ViewHolder holder, Setting item) {
        if(item instanceof LockOption) {
            LockOption option = (LockOption)item;
            boolean processable=true;
            // type 1 is the pattern lock
            if(option.type==1){
                // Patterns come from the host's profile prefs. With zero patterns the type is
                // never saved: with no admin password the user is first asked to set one,
                // otherwise they are sent to the pattern manager.
                int patternCount=new ProfilePrefs(host).getPatterns().size();
                if(patternCount<=0){
                    String pass=AdminPasswordStore.getAdminPassword(context);
                    if(Utils.isEmpty(pass)){
                        processable=false;
                        AdminSettingsPage adminSettingsPage=new AdminSettingsPage(host);
                        adminSettingsPage.promptSetPassword();
                    }else{
                        processable=false;
                        toolkit.showMessage("Create patterns for profiles");
                        // CLEAR_TOP reuses an existing pattern-manager activity on the back stack
                        // instead of stacking a second one.
                        activity.startActivity(new Intent(context, DSA_managePatterns.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }

                if(processable){
                    // Reached only when at least one pattern exists. Pattern lock also needs this
                    // app's receiver to be an active device admin. Otherwise the tap is refused
                    // and the system's add-admin screen is opened.
                    DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService (Context.DEVICE_POLICY_SERVICE);
                    ComponentName cpn = new ComponentName(activity, DSR_DeviceAdminReceiver.class);
                    if (!dpm.isAdminActive (cpn)){
                        processable=false;
                        toolkit.showMessage("Please activate Hive device admin to use pattern lock");
                        try
                        {
                            Intent intent = new Intent (DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            intent.putExtra (DevicePolicyManager.EXTRA_DEVICE_ADMIN, cpn);
                            intent.putExtra (DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Please activate Hive device admin to use pattern lock");
                            context.startActivity (intent);
                        }catch (ActivityNotFoundException ane){
                            try {
                                activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                            } catch (ActivityNotFoundException e1) {
                                //ignore
                            }
                        }
                    }
                }

                if(processable){
                    // This check only warns and leaves processable true. For example, with
                    // LOCK_PATTERN_ENABLED at 1 the message shows and security settings open, yet
                    // the pattern type is still saved below. A missing value counts as 0.
                    if(Settings.System.getInt(context.getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED, 0) > 0){
                        try {
                            toolkit.showMessage("Set screen lock as \"None\" to prevent showing double lock");
                            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                        } catch (ActivityNotFoundException e1) {
                            //ignore
                        }
                    }

                }
            }


            // Reached with processable true for every non-pattern type, since those skip all
            // checks above.
            if(processable){
                LockscreenManager lock=new LockscreenManager(host);
                lock.setType(option.type);
                selectExclusive(holder, option);
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
}
