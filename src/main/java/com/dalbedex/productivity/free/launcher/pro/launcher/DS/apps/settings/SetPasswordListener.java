/*
 * Validates the set-password dialog: input shorter than 4 characters, or a confirmation that
 * differs, is rejected with a message and the dialog is shown again prefilled; otherwise the
 * password is saved through AdminPasswordStore and confirmed with a message.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class SetPasswordListener implements DialogInterface.OnClickListener {
    private final EditText password;
    private final EditText confirmPassword;
    private AdminSettingsPage owner;

    SetPasswordListener(AdminSettingsPage owner, EditText password, EditText confirmPassword) {
        this.owner = owner;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String pwd = Utils.getText(password);
        String c_pwd = Utils.getText(confirmPassword);
        // Length is checked before matching, so "abc"/"abc" reports "Too short password" while
        // "abcd"/"abce" reports "Password mismatch".
        if (pwd.length() < 4) {
            this.owner.toolkit.showMessage("Too short password");
            this.owner.showSetPasswordDialog(pwd, c_pwd);
        } else if (pwd.length() > 0 && c_pwd.equals(pwd)) {
            dialogInterface.dismiss();
            // A new store object is built on the owner's host just for this single write.
            new AdminPasswordStore(this.owner.host).setAdminPassword(pwd);
            this.owner.toolkit.showMessage("Admin password saved");
        } else {
            this.owner.toolkit.showMessage("Password mismatch");
            this.owner.showSetPasswordDialog(pwd, c_pwd);
        }
    }
}
