package com.dalbedex.productivity.free.launcher.p.launcher.DS.lib.callback;

/**
 * IndexCallback receives an index.
 */
public interface IndexCallback
{
	void onIndex( int index );
}
