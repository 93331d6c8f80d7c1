package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

/**
 * A Producer creates an object on request.
 */
public interface Producer
{
	/**
	 * @param contextHelper helper of the requesting activity
	 * @return the produced object
	 */
	Object load( ActivityHelper contextHelper );

	/**
	 * Resets the producer.
	 */
	void reset();
}
