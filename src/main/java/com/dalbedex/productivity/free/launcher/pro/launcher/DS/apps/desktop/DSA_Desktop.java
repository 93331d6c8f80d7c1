/*
 * Desktop activity built on LockscreenActivity; after the base setup it turns off the home-as-up
 * arrow and calls hideActionBar with false.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.os.Bundle;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;

public class DSA_Desktop extends LockscreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.setDisplayHomeAsUp(false);
        helper.hideActionBar(false);
    }

}
