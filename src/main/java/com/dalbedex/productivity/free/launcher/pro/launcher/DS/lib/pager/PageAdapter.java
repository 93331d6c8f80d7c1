package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.pager;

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

	private ArrayList pages;
	private ArrayList views = new ArrayList();

	public PageAdapter(ActivityHelper host, ArrayList pages) {
		super(host);
		this.pages = pages;
	}

	@Override
	public final int a() {
		return getPageCount();
	}

	@Override
	public final Object a(View container, int position) {
		View view = ((ViewProvider) pages.get(position)).getView();
		if (view.getParent() == null) {
			((ViewGroup) container).addView(view);
		}
		views.remove(view);
		views.add(view);
		return view;
	}

	public final int getPageCount() {
		return pages.size();
	}

	/**
	 * The middle page, so there are pages on both sides to start with.
	 */
	public final int getStartPage() {
		return getPageCount() / 2;
	}

	/**
	 * The page view the pager shows now: the pager leaves only its current page visible.
	 */
	public final View getCurrentView() {
		for (int i = 0; i < views.size(); i++) {
			View view = (View) views.get(i);
			if (view.getParent() != null && view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Builds the pages again, so each provider binds its view afresh.
	 */
	public final void refresh() {
		e();
	}

	/**
	 * Inserts a page at index (the page count appends it) and returns the index, or -1 when the
	 * index lies outside the pages and nothing was added.
	 */
	public final int addPage(PageViewFactory factory, int index) {
		if (index < 0 || index > pages.size()) {
			return -1;
		}
		pages.add(index, factory);
		e();
		return index;
	}
}
