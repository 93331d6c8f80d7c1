// Stand-in for the support library's ViewPager.PageTransformer (obfuscated name X).
package android.support.v4.view;

import android.view.View;

public interface X {
	/**
	 * Called for each page with its position relative to the shown page: 0 shown, -1 one page to
	 * the left, 1 one page to the right, fractions while dragging.
	 */
	void a(View page, float position);
}
