/*
 * Lists two lock modes, NORMAL then LOCK, ordinals 0 and 1.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

public enum LockMode {
	NORMAL,
	LOCK;
}
