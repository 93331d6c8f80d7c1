package com.dalbedex.productivity.lib.anim;

import android.view.animation.TranslateAnimation;

public final class SlideInAnimation extends TranslateAnimation
{
    public SlideInAnimation( int fromXType, float fromXValue, int fromYType, float fromYValue, int toXType, float toXValue, int toYType, float toYValue )
    {
        super( 0, 0f, 0, 0f, 1, 0f, 1, 1f );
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
