/*
 * Takes an Activity or a Context but stores neither, because both constructors are empty.
 */
package com.dalbedex.productivity.lib;

import android.app.Activity;
import android.content.Context;

public final class ToastAnchor
{
	public ToastAnchor( Activity activity )
	{
	}

	public ToastAnchor( Context context )
	{
	}
}
