/*
 * Checks the typed admin password against the stored one when the prompt's OK button is pressed;
 * an exact, case-sensitive match closes the prompt and opens the settings list, anything else only
 * shows a "Wrong password" message.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class PasswordCheckListener implements DialogInterface.OnClickListener {
    private final EditText passwordInput;
    private AdminSettingsPage owner;

    PasswordCheckListener(AdminSettingsPage owner, EditText passwordInput) {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String inputPassword = Utils.getText(passwordInput);
        // The stored value is reread on each press rather than captured when the dialog opened.
        String savedPassword = AdminPasswordStore.getAdminPassword(this.owner.context);
        if (inputPassword.equals(savedPassword)) {
            dialogInterface.dismiss();
            this.owner.openSettingsHome();
        } else {
            this.owner.toolkit.showMessage("Wrong password");
        }
    }
}
