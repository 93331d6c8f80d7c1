// Stand-in for the support library's ViewPager.OnPageChangeListener (obfuscated name W):
// only onPageSelected, here a(int), is used.
package android.support.v4.view;

public interface W {
	/** Called with the new page index when the pager moves to another page. */
	void a(int position);
}
