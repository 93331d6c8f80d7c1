package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.pager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.HostPagerAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.PageViewFactory;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ViewProvider;

import java.util.ArrayList;

/**
 * Pager adapter over a list of ViewProviders, one per page; each page view is asked from its
 * provider when the pager builds the page.
 */
public final class PageAdapter extends HostPagerAdapter {

	// the most pages a desktop keeps; ProfilePrefs reads a larger stored count back as this
	private static final int MAX_PAGES = 7;

	/**
	 * The caller's own list, not a copy: addPage inserts into it, so the caller sees added pages
	 * too. Each item is a ViewProvider.
	 */
	private ArrayList pages;
	// view of each page added by addPage, kept from when it was added; null for the given pages
	private ArrayList addedViews = new ArrayList();
	private ViewGroup container;
	// the page view the pager shows now, as it last told through setPrimaryItem
	private View current;

	public PageAdapter(ActivityHelper host, ArrayList pages) {
		super(host);
		this.pages = pages;
		// One null per given page keeps addedViews the same length and order as pages, so one
		// index serves both lists.
		for (int i = 0; i < pages.size(); i++) {
			addedViews.add(null);
		}
	}

	@Override
	public final int getCount() {
		return getPageCount();
	}

	/**
	 * A given page asks its provider each time the pager builds it, so its view binds afresh.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		// Kept so getCurrentView can tell whether the page named current is still attached here.
		this.container = (ViewGroup) container;
		View view = (View) addedViews.get(position);
		if (view == null) {
			view = ((ViewProvider) pages.get(position)).getView();
		}
		// A kept view still attached from an earlier build is not added again; Android refuses to
		// add a view that already has a parent.
		if (view.getParent() == null) {
			this.container.addView(view);
		}
		return view;
	}

	public final int getPageCount() {
		return pages.size();
	}

	/**
	 * The middle page, so there are pages on both sides to start with.
	 */
	public final int getStartPage() {
		// For example, 7 pages start on index 3 and 4 pages on index 2. With no pages this gives
		// 0.
		return getPageCount() / 2;
	}

	/**
	 * The pager keeps every page built, not only the shown one and its neighbours: asked before
	 * each update, it is a no-op once the limit is set.
	 */
	@Override
	public final void startUpdate(View container) {
		((ViewPager) container).setOffscreenPageLimit(MAX_PAGES);
	}

	/**
	 * The pager names its current page each time it lays out its pages.
	 */
	@Override
	public final void setPrimaryItem(View container, int position, Object object) {
		current = (View) object;
	}

	/**
	 * The page view the pager shows now, or null before the pager has built its pages.
	 */
	public final View getCurrentView() {
		// A view the pager named that is no longer a child of the container gives null.
		return current != null && current.getParent() == container ? current : null;
	}

	/**
	 * Every page counts as changed, so notifyDataSetChanged builds each page again.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Builds the pages again, so each provider binds its view afresh.
	 */
	public final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Inserts a page at index (the page count appends it) and returns the index, or -1 when the
	 * index lies outside the pages or the pager is full, and nothing was added. The factory is
	 * asked for the view once, after the page is counted, and the page keeps that view.
	 */
	public final int addPage(PageViewFactory factory, int index) {
		// The check comes before any change, so a refused call leaves both lists as they were.
		if (index < 0 || index > pages.size() || pages.size() >= MAX_PAGES) {
			return -1;
		}
		pages.add(index, factory);
		// The null placeholder keeps the two lists aligned while the factory builds the view.
		addedViews.add(index, null);
		addedViews.set(index, factory.getView());
		notifyDataSetChanged();
		return index;
	}
}
