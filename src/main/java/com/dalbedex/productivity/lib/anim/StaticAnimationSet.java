/*
 * AnimationSet whose children keep their own interpolators; it reports matrix changes but no bound
 * changes.
 */
package com.dalbedex.productivity.lib.anim;

import android.view.animation.AnimationSet;

public final class StaticAnimationSet extends AnimationSet
{
    public StaticAnimationSet()
    {
        super( false );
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
