// Stand-in for the support library's PagerAdapter (obfuscated name x): the adapter base of the
// ViewPager stand-in.
package android.support.v4.view;

import android.view.View;

public abstract class x {

	/** The pager showing this adapter, set by ViewPager.a(x). */
	ViewPager pager;

	/** getCount: number of pages. */
	public abstract int a();

	/**
	 * instantiateItem: builds page position, adds its view to container and returns the object
	 * that stands for the page.
	 */
	public abstract Object a(View container, int position);

	/** destroyItem: removes the page object from container. */
	public abstract void a(View container, Object object);

	/** isViewFromObject: whether view is the page that object stands for. */
	public abstract boolean b(View view, Object object);

	/** notifyDataSetChanged: the pager rebuilds all its pages. */
	public void e() {
		if (pager != null) {
			pager.populate();
		}
	}
}
