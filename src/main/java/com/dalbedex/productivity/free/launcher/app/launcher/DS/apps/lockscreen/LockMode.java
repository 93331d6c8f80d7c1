package com.dalbedex.productivity.free.launcher.app.launcher.DS.apps.lockscreen;

public enum LockMode {
	NORMAL,
	LOCK;
}
