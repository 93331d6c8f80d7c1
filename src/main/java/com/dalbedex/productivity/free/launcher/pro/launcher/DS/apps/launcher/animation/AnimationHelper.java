/*
 * Builds and hands out the show and hide animations for the launcher. initAnimations creates each
 * animation only while its field is still null, so repeated calls reuse the same objects, and both
 * getters return null until it has run once. Every animation lasts 200 ms.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.HostedComponent;
import com.dalbedex.productivity.lib.anim.SlideInAnimation;
import com.dalbedex.productivity.lib.anim.StaticAnimationSet;

/**
 * Show and hide animation provider.
 */
public final class AnimationHelper extends HostedComponent
{
    private AnimationSet showSet, hideSet;
    private Animation slideIn, slideOut;

    public AnimationHelper(@NonNull final ActivityHelper activityHelper,
                                    @SuppressWarnings("unused") @NonNull final LauncherScreen host)
    {
        super(activityHelper);
    }

    public final void initAnimations()
    {

        // Show set: fades from transparent to opaque while moving up from one full own height
        // below to the resting position, with an accelerating interpolator.
        if (this.showSet == null)
        {
            this.showSet = new StaticAnimationSet();
            this.showSet.setInterpolator(new AccelerateInterpolator());
            this.showSet.addAnimation(new AlphaAnimation(0f, 1f));
            this.showSet.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0));
            this.showSet.setDuration(200L);
        }

        if (this.slideIn == null)
        {
            // Same upward move as the show set, without the fade.
            this.slideIn = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0);
            this.slideIn.setDuration(200L);
        }

        if (this.hideSet == null)
        {
            // Hide set mirrors the show set: it fades out while the y offset goes from 0 to one
            // own height, moving the view down.
            this.hideSet = new StaticAnimationSet();
            this.hideSet.setInterpolator(new AccelerateInterpolator());
            this.hideSet.addAnimation(new AlphaAnimation(1f, 0f));
            this.hideSet.addAnimation(new SlideInAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f));
            this.hideSet.setDuration(200L);
        }

        if (this.slideOut == null)
        {
            this.slideOut = new SlideInAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f);
            // fillAfter keeps the view at its end offset once the slide finishes, instead of
            // snapping it back.
            this.slideOut.setFillAfter(true);
            this.slideOut.setDuration(200L);
        }
    }

    /** @return Hide animation. */
    @Nullable
    public final AnimationSet getHideSet()
    {
        return this.hideSet;
    }

    /** @return Show animation. */
    @Nullable
    public final AnimationSet getShowSet()
    {
        return this.showSet;
    }
}
