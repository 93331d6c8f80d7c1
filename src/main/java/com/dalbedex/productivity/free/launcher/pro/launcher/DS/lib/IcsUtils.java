package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

/**
 * Adds nothing to HoneycombUtils; it only fixes the inherited launcher-intent behaviour.
 */
final class IcsUtils extends HoneycombUtils
{

    /**
     * Package-private, so instances come only from this package.
     */
    IcsUtils()
    {
    }
}
