/*
 * Base Service that moves itself to the foreground through startForeground and stopForeground when
 * reflection finds them, and otherwise posts its notification through NotificationManager.
 * onCreate looks up both methods and leaves them null if the lookup fails. startForegroundCompat
 * and onDestroy then choose between the reflective call and the NotificationManager path.
 * Subclasses should call startForegroundCompat only after onCreate, because the methods and the
 * manager are set there.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Service base that puts itself into the foreground, via reflection where the API is available.
 *
 */
public class ForegroundCompatService extends Service
{
	/**
	 * Parameter types used to find startForeground(int, Notification) and stopForeground(boolean)
	 * by reflection.
	 */
	private static final Class[] foregroundSignature = new Class[] { int.class, Notification.class };
	private static final Class[] stopForegroundSignature = new Class[] { boolean.class };

	private NotificationManager notificationManager;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;

	/**
	 * Argument arrays reused on each reflective call instead of allocating new ones.
	 */
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	/**
	 * Set only by the NotificationManager path; onDestroy reads it to decide whether anything must
	 * be undone.
	 */
	private boolean foregroundStarted = false;
	private int foregroundId = 0;

	protected final void startForegroundCompat( int id, Notification notification )
	{
		if ( startForegroundMethod != null ) {
			// If we have the new startForeground API, then use it.
			startForegroundArgs[0] = id;
			startForegroundArgs[1] = notification;

			try {
				// A failed invocation is only logged, and the method still returns without taking
				// the NotificationManager path.
				startForegroundMethod.invoke( this, startForegroundArgs );
			} catch ( InvocationTargetException | IllegalAccessException e ) {
				Utils.logWarning( "Foreground", "Unable to invoke startForeground" );
			}
			return;
		}

		// Fall back on the old API.
		stopForeground( true );
		// Remembered so onDestroy can cancel the same notification id.
		foregroundId = id;
		foregroundStarted = true;
		notificationManager.notify( id, notification );
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

		try {
			// getMethod searches the public methods of the runtime class and its superclasses, so
			// methods inherited from Service can be found here.
			startForegroundMethod = getClass().getMethod( "startForeground", foregroundSignature );
			stopForegroundMethod = getClass().getMethod( "stopForeground", stopForegroundSignature );
		} catch ( NoSuchMethodException e ) {
			// Running on an older platform.
			startForegroundMethod = null;
			stopForegroundMethod = null;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// After the reflective start path foregroundStarted is still false, so this block is
		// skipped.
		if ( foregroundStarted ) {
			final int id = foregroundId;

			if ( stopForegroundMethod != null ) {
				stopForegroundArgs[0] = Boolean.TRUE;
				try {
					stopForegroundMethod.invoke( this, stopForegroundArgs );
				} catch ( InvocationTargetException | IllegalAccessException e ) {
					Utils.logWarning( "Foreground", "Unable to invoke stopForeground" );
				}
			} else {
				notificationManager.cancel( id );
				stopForeground( false );
			}
		}
	}
}
