package com.dalbedex.productivity.free.launcher.pro.launcher;

/**
 * An interface with a method which needs to be called after the user has
 * accepted the EULA.
 */
public interface Authenticatable {

    /**
     * Called after EULA acceptance to continue startup.
     */
    public void authenticate();

}
