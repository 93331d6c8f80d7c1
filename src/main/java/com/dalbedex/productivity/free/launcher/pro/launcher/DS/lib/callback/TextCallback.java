package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback;

/**
 * TextCallback receives a text.
 *
 * Look into ValueCallback for a more generic way.
 *
 */
public interface TextCallback
{
	/**
	 * Receives one text per call; this interface sets no rule on null.
	 */
	void onText( String text );
}
