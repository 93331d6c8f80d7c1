/*
 * ImageView that measures itself as a square with sides equal to the width it is offered, and
 * ignores the height spec.
 */
package com.dalbedex.productivity.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public class DSV_SquareImageView extends ImageView
{
	public DSV_SquareImageView( Context context )
	{
		super( context );
	}

	public DSV_SquareImageView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public DSV_SquareImageView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		int widthMode = MeasureSpec.getMode( widthMeasureSpec );
		int widthSize = MeasureSpec.getSize( widthMeasureSpec );
		int heightMode = MeasureSpec.getMode( heightMeasureSpec );
		int heightSize = MeasureSpec.getSize( heightMeasureSpec );

		// With an UNSPECIFIED width the side is fixed at 800. Otherwise the given width is used
		// whatever its mode, so a 540 width in AT_MOST or EXACTLY mode gives 540x540.
		widthSize = ( widthMode == MeasureSpec.UNSPECIFIED ) ? 800 : widthSize;

		// super.onMeasure is not called, so the drawable's size has no effect on the measured
		// size.
		setMeasuredDimension( widthSize, widthSize );

		Utils.logDebug( "DSV_SquareImageView", widthSize + "x" + widthSize );
	}
}
