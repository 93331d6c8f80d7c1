package com.dalbedex.productivity.free.launcher.p.launcher.DS.lib.callback;

/**
 * ValueCallback receives a value.
 */
public interface ValueCallback
{
	void onValue( Object value );
}
