/*
 * Shows short text messages through one reused Toast. Call setActivity or setContext first to
 * supply the Context. showMessage logs the text, then posts a ToastRunnable to the Activity's UI
 * thread when an Activity is set, and otherwise calls showToast on the calling thread.
 */
package com.dalbedex.productivity.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class ToastHelper
{
	private Activity activity;
	private Context context;

	/**
	 * Created on first show and updated in place afterwards, so a new message replaces the text of
	 * the same Toast.
	 */
	private Toast toast = null;

	final void showToast( String message, int duration, final int gravity )
	{
		try {
			// Any duration other than LENGTH_LONG becomes LENGTH_SHORT.
			duration = ( duration == Toast.LENGTH_LONG ) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

			if ( toast == null ) {
				toast = Toast.makeText( context, message, duration );
			} else {
				toast.setText( message );
				toast.setDuration( duration );
			}
			// 绘制位置
			if ( gravity == -1 ) {
				// Gravity code -1 means top, 0 means vertical center and any other value means
				// bottom, each with zero offsets.
				toast.setGravity( Gravity.TOP, 0, 0 );
			} else if ( gravity == 0 ) {
				toast.setGravity( Gravity.CENTER_VERTICAL, 0, 0 );
			} else {
				toast.setGravity( Gravity.BOTTOM, 0, 0 );
			}
			// 显示toast
			toast.show();
		} catch ( Exception e ) {
			e.getMessage();
		}
	}

	public final void setActivity( Activity activity )
	{
		this.activity = activity;
		// An Activity is also a Context, so this one call sets both fields.
		this.context = activity;

		new ToastAnchor( activity );
	}

	public final void setContext( Context context )
	{
		this.context = context;

		new ToastAnchor( context );
	}

	public final void showMessage( final String message )
	{
		Utils.logDebug( "MSG", message );

		// showMessage always passes LENGTH_SHORT and gravity 0, so its messages appear centered
		// vertically.
		if ( activity != null ) {
			activity.runOnUiThread( new ToastRunnable( this, message, Toast.LENGTH_SHORT, 0 ) );
		} else {
			Utils.logDebug( "MSG", "Activity not available" );
			showToast( message, Toast.LENGTH_SHORT, 0 );
		}
	}
}
