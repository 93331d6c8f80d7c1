/*
 * Turns a key chosen on the hive lock into an action. Profile keys go through a password check
 * before a profile is applied. Tool keys show a placeholder message. Each app key starts either
 * the app configured for it in preferences or a default system intent, then closes the activity.
 * applyProfile stores the chosen profile type and, when it differs from the stored one, reapplies
 * the volume profile, starts the lockscreen service and reloads the wallpaper. handleRequest
 * clears the lockscreen's active flag before it routes any key.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherRefresher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.VolumeProfile;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper.WallpaperController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.HostedComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import org.json.JSONObject;

public final class HiveLockLauncher extends HostedComponent {

    public HiveLockLauncher(ActivityHelper helper) {
        super(helper);
    }

    /**
     * ProfileLoadListener is given this instance, so the step that follows a passed password check
     * runs against the same host.
     */
    private void openProfile(int type) {
        (new LauncherRefresher(host)).checkPasswordThen(type, new ProfileLoadListener(this));
    }

    public final void applyProfile(int type) {
        // The comparison is made before the new type is stored; the other order would always see
        // equal values, and the refresh below would never run.
        boolean profileChanged = false;
        if (type != ProfilePrefs.getCurrentProfile(context)) {
            profileChanged = true;
        }
        ProfilePrefs profilePrefs = new ProfilePrefs(host);
        // Only types 0, 1 and 2 are written. Any other type leaves the stored profile as it is,
        // yet it still differs from it and so still takes the refresh branch.
        if (type == 0) {
            profilePrefs.setCurrentProfile(type);
        } else if (type == 1) {
            profilePrefs.setCurrentProfile(type);
        } else if (type == 2) {
            profilePrefs.setCurrentProfile(type);
        }
        // Volume, service and wallpaper are refreshed only on a real change, so choosing the
        // profile that is already current does nothing beyond the write.
        if (profileChanged) {
            (new VolumeProfile(host)).applyVolumeProfile();
            // If the service is already running, startService delivers another start command to it
            // rather than creating a second instance.
            context.startService(new Intent(context, DSS_lockscreen.class));
            (new WallpaperController(host)).loadWallpaper();
        }
    }



    /**
     * Keys are tested in a chain of independent ifs. Each key matches at most one test, so at most
     * one branch runs. The method returns false on every path.
     */
    public final boolean handleRequest(String key) {
        // The flag is cleared before routing, so even an unrecognized key leaves the lockscreen
        // inactive.
        LockscreenManager.setActive(context, false);
        // Lowercasing lets a key such as HOME1 match the lowercase constants.
        String intent = key.toLowerCase();
        String message = "req intent:::"+intent;
        // The profile keys map to types 0, 1 and 2. They leave the activity open, because the
        // password check and the profile load follow from openProfile.
        if (intent.equals("home_admin")) {
            openProfile(0);
        }
        if (intent.equals("home1")) {
            openProfile(1);
        }
        if (intent.equals("home2")) {
            openProfile(2);
        }
        // All three tool keys behave alike: a placeholder message, then the activity closes.
        if (intent.equals("tool_sos")) {
            toolkit.showMessage("Coming soon");
            activity.finish();
        }
        if (intent.equals("tool_torchlight")) {
            toolkit.showMessage("Coming soon");
            activity.finish();
        }
        if (intent.equals("tool_siren")) {
            toolkit.showMessage("Coming soon");
            activity.finish();
        }
        // Each app branch below follows this pattern. A launch configured under the key wins, the
        // default intent is the fallback, and the activity finishes whether or not either launch
        // succeeded.
        if (intent.equals(DSV_HiveLock.__APP_ACTION_CALL)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_CALL)) {
                launchIntent(new Intent(Intent.ACTION_DIAL));
            }
            activity.finish();
        }
        // call_dialed and call_recvd share this branch and also the preference entry stored under
        // call_log.
        if (intent.equals(DSV_HiveLock.__APP_CALL_LOG) || intent.equals("call_dialed") || intent.equals("call_recvd")) {
            if (!launchStartupApp(DSV_HiveLock.__APP_CALL_LOG)) {
                Intent callLogIntent = new Intent();
                callLogIntent.setAction(Intent.ACTION_VIEW);
                callLogIntent.setType(CallLog.Calls.CONTENT_TYPE);
                launchIntent(callLogIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_CALL_FAVORITE)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_CALL_FAVORITE)) {
                // Starred contacts are asked for with an action string rather than a platform
                // constant. On a device with no handler for it, launchIntent shows its toast.
                Intent callFavoritesIntent = new Intent("com.android.contacts.action.LIST_STARRED");
                launchIntent(callFavoritesIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_CONTACT)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_CONTACT)) {
                Intent contactsIntent = new Intent(Intent.ACTION_VIEW);
                contactsIntent.setData(ContactsContract.Contacts.CONTENT_URI);
                launchIntent(contactsIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_SMS)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_SMS)) {
                Intent txtMsgIntent = new Intent(Intent.ACTION_VIEW);
                txtMsgIntent.setData(Uri.parse("content://mms-sms/conversations/0"));
                launchIntent(txtMsgIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_SMS_INBOX)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_SMS_INBOX)) {
                Intent txtMsgIntent = new Intent(Intent.ACTION_MAIN);
                txtMsgIntent.setType("vnd.android-dir/mms-sms");
                launchIntent(txtMsgIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_EMAIL)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_EMAIL)) {
                Intent gmailIntent = new Intent();
                // The default names one fixed mail component. If that package is absent, the
                // launch fails and launchIntent shows its toast.
                gmailIntent.setComponent(new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivity"));
                launchIntent(gmailIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_CHAT)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_CHAT)) {
                Uri hangoutsIntenturi = (new Uri.Builder()).scheme("imto").authority("gtalk").build();
                launchIntent(new Intent(Intent.ACTION_SENDTO, hangoutsIntenturi));
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_PHOTO)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_PHOTO)) {
                launchIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_VIDEO)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_VIDEO)) {
                launchIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_GALLERY)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_GALLERY)) {
                Intent galleryIntent = new Intent(Intent.ACTION_VIEW);
                galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                launchIntent(galleryIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_WEB)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_WEB)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.google.com"));
                launchIntent(browserIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_MUSIC_PLAYER)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_MUSIC_PLAYER)) {
                // The selector matches any activity in the music category, so no player package is
                // named.
                Intent musicPlayerIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
                launchIntent(musicPlayerIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_MAPS)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_MAPS)) {
                Intent googleMapsIntent;

                googleMapsIntent = new Intent(Intent.ACTION_VIEW);
                googleMapsIntent.setData(Uri.parse("http://maps.google.com/maps"));
                launchIntent(googleMapsIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_CALCULATOR)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_CALCULATOR)) {
                Intent calculatorIntent;
                calculatorIntent = new Intent();
                // The calculator default here, like the calendar default below, names a fixed
                // component. It works only where that package exists; elsewhere launchIntent shows
                // its toast and returns false.
                calculatorIntent.setComponent(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
                launchIntent(calculatorIntent);
            }
            activity.finish();
        }
        if (intent.equals(DSV_HiveLock.__APP_ACTION_CALENDAR)) {
            if (!launchStartupApp(DSV_HiveLock.__APP_ACTION_CALENDAR)) {
                Intent calendarIntent;
                calendarIntent = new Intent();
                calendarIntent.setComponent(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
                launchIntent(calendarIntent);
            }
            activity.finish();
        }
        return false;
    }

    /**
     * Returns true only when startActivity did not throw. A missing activity or a security refusal
     * shows a short toast and gives false instead of propagating.
     */
    private boolean launchIntent(Intent intent) {
        boolean success = false;

        // These flags bring an instance already in the task to the front rather than stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
            String message = "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.";
        }
        return success;
    }

    /**
     * Reads a JSON map of key to {pkg, class} from the "__P_DS_START_UP_APPS" preference. Returns
     * true only when both names are non-empty and the launch succeeded. A failed launch, or any
     * parse or lookup error, gives false, so the caller uses its default intent.
     */
    private boolean launchStartupApp(String key) {
        try {
            String launchPkg = "";
            String launchClass = "";
            // If a lookup yields null, the equals call below throws, and the catch returns false
            // as well.
            JSONObject jObj = Utils.parseJSON(Utils.getPrefString(context, "__P_DS_START_UP_APPS", ""));
            launchPkg = Utils.getJSONString("pkg", Utils.getJSONObject(key, jObj));
            launchClass = Utils.getJSONString("class", Utils.getJSONObject(key, jObj));

            // For example, the value {"action_call":{"pkg":"a.b","class":"a.b.Dial"}} makes the
            // key action_call start a.b/a.b.Dial. A key absent from the map falls through to false
            // and the caller's default.
            if (!launchClass.equals("") && !launchPkg.equals("")) {
                Intent launchIntent = new Intent();

                launchIntent.setComponent(new ComponentName(launchPkg, launchClass));

                // The launch result is passed back as is, so a configured app that fails to start
                // still lets the caller try its default intent.
                return launchIntent(launchIntent);
            }

        } catch (Exception e) {
            String message = e.getMessage();
        }
        return false;
    }
}
