package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.graphics.drawable.Drawable;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;

/**
 * Checkable setting entry for an app, holding its package and class name.
 */
public final class ActionItem extends Setting {
    private String packageName;
    private String className;

    public ActionItem(String label, String packageName, String className, Drawable icon) {
        super(label);

        // Every app entry shows a checkbox.
        this.enableCheckbox();
        this.setIcon(icon);

        this.packageName = packageName;
        this.className = className;
    }

    /**
     * The loaders pass the activity class second and the package third, so the package is the
     * value kept in className; launch and drop read it from getClassName.
     */
    public final void setPackageName(String packageName) {
        this.className = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getClassName() {
        return className;
    }

    /**
     * Returns the label given to the constructor, read through the inherited title field.
     */
    public final String getLabel() {
        return this.title;
    }
}
