/*
 * Ok button of the admin password dialog. It checks the typed text against the stored admin
 * password and calls the callback with successIndex on a match, or with failIndex after a "Wrong
 * password" message.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.AdminPasswordStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class PasswordClickListener implements DialogInterface.OnClickListener {
	private final EditText passwordField;
	private final IndexCallback callback;
	private final int successIndex;
	private final int failIndex;
	private LauncherRefresher owner;

	PasswordClickListener(LauncherRefresher owner, final EditText passwordField, final IndexCallback callback, int successIndex, int failIndex) {
		this.owner = owner;
		this.passwordField = passwordField;
		this.callback = callback;
		this.successIndex = successIndex;
		this.failIndex = failIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String passwordText = Utils.getText(passwordField);
        // The stored password is read when the button is pressed, so a change made while the
        // dialog was open is honoured.
        String actualPassword = AdminPasswordStore.getAdminPassword(owner.context);
        if (passwordText.equals(actualPassword)) {
            callback.onIndex(successIndex);
        } else {
        	owner.toolkit.showMessage("Wrong password");
            // The callback runs on failure too, with the profile that was active, so the caller
            // always gets an answer.
            callback.onIndex(failIndex);
        }
    }
}
