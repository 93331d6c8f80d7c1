package com.dalbedex.productivity.lib.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
	private static float MIN_SCALE = 0.85f;
	private static float MIN_ALPHA = 1.0f;

	@Override public final void transformPage( View view, float position )
	{
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if ( position < -1.0f ) { // Page to the left
			view.setAlpha( 0 );
		} else if ( position <= 1.0f ) { // [-1,1]: shrink the page while sliding
			// Scale shrinks with distance from centre but never below 0.85, e.g. position 0.1
			// gives 0.9.
			final float scaleFactor = Math.max( MIN_SCALE, 1.0f - Math.abs( position ) );

			float vertMargin = pageHeight * ( 1.0f - scaleFactor ) / 2.0f;
			float horzMargin = pageWidth * ( 1.0f - scaleFactor ) / 2.0f;

			// Shift horizontally to counter the shrink margins
			if ( position < 0.0F ) {
				view.setTranslationX( horzMargin - vertMargin / 2.0f );
			} else {
				view.setTranslationX( -horzMargin + vertMargin / 2.0f );
			}

			// Scale the page down and set its alpha relative to the scale
			view.setScaleX( scaleFactor );
			view.setScaleY( scaleFactor );
			// With MIN_ALPHA at 1.0 the second term is zero, so visible pages stay fully opaque.
			view.setAlpha( MIN_ALPHA + ( scaleFactor - MIN_SCALE ) / ( 1.0f - MIN_SCALE ) * ( 1.0f - MIN_ALPHA ) );
		} else { // Page to the right
			view.setAlpha( 0 );
		}
	}
}
