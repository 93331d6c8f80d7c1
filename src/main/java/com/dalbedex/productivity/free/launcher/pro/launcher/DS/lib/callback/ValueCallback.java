package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

/**
 * ValueCallback receives a value.
 */
public interface ValueCallback
{
	/**
	 * The value's type is not fixed; receivers check or cast it themselves.
	 */
	void onValue( Object value );
}
