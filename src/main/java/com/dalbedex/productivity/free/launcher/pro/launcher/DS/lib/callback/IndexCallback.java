package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

/**
 * IndexCallback receives an index.
 */
public interface IndexCallback
{
	/**
	 * The meaning of the index is set by whoever calls it.
	 */
	void onIndex( int index );
}
