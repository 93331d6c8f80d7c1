/*
 * Gates and builds the admin settings screen. checkPasswordThenOpen decides whether a password
 * prompt is needed and ends in openSettingsHome, which shows a loading state and hands list
 * building to SettingsListLoader. The password and dock dialogs pass their state to separate
 * listener classes, which call back into this page to reshow the set-password dialog, relabel the
 * dock row or open the list.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.TextCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public final class AdminSettingsPage extends BaseComponent {

    public AdminSettingsPage(ActivityHelper activityHelper) {
        super(activityHelper);
    }

    /**
     * A fresh dialog is inflated each time with both fields prefilled, so SetPasswordListener can
     * reshow it with the rejected input after a failed attempt.
     */
    void showSetPasswordDialog(String password, String confirmPassword) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.blk_pwd_set, null, false);
        EditText txt_pwd = (EditText) inflate.findViewById(R.id.blk_pwd_password);
        txt_pwd.setText(password);
        EditText txt_confirm_pwd = (EditText) inflate.findViewById(R.id.blk_pwd_confirm_password);
        txt_confirm_pwd.setText(confirmPassword);
        new AlertDialog.Builder(this.context).setTitle("Set admin password").setView(inflate).setPositiveButton("Set", new SetPasswordListener(this, txt_pwd, txt_confirm_pwd)).setNegativeButton("Cancel", new CancelSetPasswordListener(this)).show();
    }

    /**
     * Maps the stored dock value to a label: 0 gives "Top" and any other value gives "Bottom", so
     * 1 yields "Bottom".
     */
    public final String dockPositionLabel(int profile) {
        String position = "Top";
        ProfilePrefs profilePrefs = new ProfilePrefs(this.host);
        int curposition = profilePrefs.getHiveBar();
        if (curposition != 0)
            position = "Bottom";
        return position;
    }

    public final void checkPasswordThenOpen() {
        int currentProfile = ProfilePrefs.getCurrentProfile(this.context);
        // The resume callback is registered before any dialog is shown, carrying the profile that
        // is current at this moment.
        this.host.addResumeCallback(new ProfileChangeListener(this, currentProfile));
        String saved_pwd = AdminPasswordStore.getAdminPassword(this.context);
        // Profile 0 opens with no prompt; another profile is prompted only when a password is
        // stored, so profile 2 with a saved password shows the check dialog, and with none it
        // opens directly.
        if (currentProfile == 0) {
            openSettingsHome();
        } else if (!Utils.isEmpty(saved_pwd)) {
            View inflate = this.activity.getLayoutInflater().inflate(R.layout.blk_pwd_box, null, false);
            EditText txt_pwd = (EditText) inflate.findViewById(R.id.blk_pwd_pass);
            txt_pwd.setHint("Enter your admin password");
            new AlertDialog.Builder(this.activity).setTitle("Enter your admin password").setView(inflate).setPositiveButton("Ok", new PasswordCheckListener(this, txt_pwd)).setNegativeButton("Cancel", new CancelPasswordListener(this)).show();
        } else {
            openSettingsHome();
        }
    }

    public final void showDockPositionDialog(int profile, TextCallback textCallback) {
        String[] positions = new String[]{"Top", "Bottom"};
        ProfilePrefs profilePrefs = new ProfilePrefs(this.host);
        int curposition = profilePrefs.getHiveBar();
        // The stored value is the preselected index into positions, so 0 checks "Top" and 1 checks
        // "Bottom"; the listener compares the final choice against it to detect a change.
        new AlertDialog.Builder(this.context).setTitle("Dock position").setSingleChoiceItems(positions, curposition, null).setPositiveButton("Set", new DockSelectListener(this, curposition, profilePrefs, profile, textCallback)).setNegativeButton("Cancel", new CancelDockListener(this)).show();
    }

    public final void openSettingsHome() {
        this.host.showLoading();
        new SettingsListLoader(this, this.host).start();
    }

    public final void promptSetPassword() {
        this.showSetPasswordDialog("", "");
    }
}
