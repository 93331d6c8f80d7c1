/*
 * TranslateAnimation that passes its eight type and value arguments straight to the parent. It
 * reports that it changes the transformation matrix but never the view bounds.
 */
package com.dalbedex.productivity.lib.anim;

import android.view.animation.TranslateAnimation;

public final class SlideInAnimation extends TranslateAnimation
{
    public SlideInAnimation( int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue )
    {
        super( fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue );
    }

	@Override
    public final boolean willChangeBounds()
    {
        return false;
    }

    @Override
	public final boolean willChangeTransformationMatrix()
	{
		return true;
	}
}
