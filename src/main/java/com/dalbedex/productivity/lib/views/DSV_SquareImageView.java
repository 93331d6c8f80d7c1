package com.dalbedex.productivity.lib.views;

import android.content.Context;
import android.support.v4.b.a;
import android.util.AttributeSet;
import android.widget.ImageView;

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

		widthSize = ( widthMode == MeasureSpec.UNSPECIFIED ) ? 800 : widthSize;

		setMeasuredDimension( widthSize, widthSize );

		a.c( "DSV_SquareImageView", widthSize + "x" + widthSize );
	}
}
