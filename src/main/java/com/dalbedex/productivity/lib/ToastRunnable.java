/*
 * Holds one message with its duration and gravity, so that ToastHelper.showToast can run later on
 * the UI thread through runOnUiThread.
 */
package com.dalbedex.productivity.lib;

final class ToastRunnable implements Runnable
{
	private final String message;
	private final int duration;
	private final int gravity;
	private ToastHelper helper;

	ToastRunnable( ToastHelper helper, String message, int duration, int gravity )
	{
		this.helper = helper;
		this.message = message;
		this.duration = duration;
		this.gravity = gravity;
	}

	@Override
	public final void run()
	{
		helper.showToast( message, duration, gravity );
	}
}
