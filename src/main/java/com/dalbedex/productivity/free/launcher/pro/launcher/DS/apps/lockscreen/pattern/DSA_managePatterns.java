/*
 * A screen that lets the user record unlock patterns for three profiles and change the related
 * options. It shows loading while PatternMenuLoader builds the menu for the current profile, and
 * menu taps come back through onCommand. Each profile's setup starts LockPatternActivity with its
 * own request code. onActivityResult maps that code back to a pattern slot, and handleResult
 * stores the pattern in ProfilePrefs.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.libs.lockpattern.LockPatternActivity;

public class DSA_managePatterns extends LockscreenActivity implements PatternActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state stays until PatternMenuLoader finishes. It gets this activity as its
        // listener, so its commands arrive in onCommand.
        helper.showLoading();
        int currentProfile = ProfilePrefs.getCurrentProfile(context);
        new PatternMenuLoader(this, helper, currentProfile).start();
    }

    /**
     * Stores the pattern only when the result is RESULT_OK. A cancelled setup keeps the slot's
     * current pattern and shows no message.
     */
    private void handleResult(int slot, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            char[] pattern = data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
            settings.showNotification("Pattern saved");
            new ProfilePrefs(helper).setPattern(slot, pattern);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1050 to 1052 map to pattern slots 0 to 2, matching the admin, work and
        // kids launches in onCommand. Results with any other code are ignored.
        switch (requestCode){
            case 1050:
                handleResult(0, resultCode, data);
                break;
            case 1051:
                handleResult(1, resultCode, data);
                break;
            case 1052:
                handleResult(2, resultCode, data);
                break;
        }
    }

    private void launchPatternSetup(int requestCode,String profileName){
        // Stealth mode is turned off before every pattern setup launch.
        Utils.setStealthMode(context, false);
        Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context,
                LockPatternActivity.class);
        intent.putExtra(LockPatternActivity.EXTRA_PROFILE_NAME, profileName);
        // Started through activity with a request code of 1050, 1051 or 1052, so the result
        // returns through onActivityResult with that code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCommand(PatternCommand command) {
        if(command.getOption().equals(PatternOption.SET_PROFILE_ADMIN_PATTERN)){
            launchPatternSetup(1050,"Admin Profile");
        }else if(command.getOption().equals(PatternOption.SET_PROFILE_1_PATTERN)){
            launchPatternSetup(1051,"Work Profile");

        }else if(command.getOption().equals(PatternOption.SET_PROFILE_2_PATTERN)){
            launchPatternSetup(1052,"Kids Profile");

        }else if(command.getOption().equals(PatternOption.INVISIBLE_PATTERNS)){
            ProfilePrefs.getCurrentProfile(context);
            // Inverted: a checked "invisible" option stores visible patterns as false, and an
            // unchecked one stores true.
            new ProfilePrefs(helper).setVisiblePatterns(!command.isChecked());
        }else if(command.getOption().equals(PatternOption.TURN_OFF_SYS_LOCK)){
            try { activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)); } catch (ActivityNotFoundException e1) {}
        }else if(command.getOption().equals(PatternOption.HOME_KEY_SETTING)){
            try {
                // Opens the home screen by resolving ACTION_MAIN with CATEGORY_HOME. Failures to
                // start are swallowed, as in the security-settings branch.
                activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            } catch (ActivityNotFoundException e1) {}
        }
    }



}
