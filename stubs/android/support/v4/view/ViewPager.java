// Stand-in for the support library's ViewPager (obfuscated member names): a small horizontal pager
// that shows one page of its adapter x at a time, moves by a horizontal drag of one page, and
// calls its page listener W and page transformer X.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

	private x adapter;
	private final ArrayList<Object> items = new ArrayList<Object>();
	private int current;
	private W listener;
	private X transformer;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** setAdapter: drops the old pages and builds the adapter's pages. */
	public void a(x adapter) {
		if (this.adapter != null) {
			destroyItems();
			this.adapter.pager = null;
		}
		this.adapter = adapter;
		current = 0;
		if (adapter != null) {
			adapter.pager = this;
			populate();
		}
	}

	/** setCurrentItem. */
	public void b(int item) {
		a(item, false);
	}

	/** setCurrentItem; the move is immediate either way. */
	public void a(int item, boolean smoothScroll) {
		if (adapter == null || items.isEmpty()) {
			return;
		}
		item = Math.max(0, Math.min(item, items.size() - 1));
		boolean changed = item != current;
		current = item;
		showCurrent(0);
		if (changed && listener != null) {
			listener.a(item);
		}
	}

	/** setOnPageChangeListener. */
	public void a(W listener) {
		this.listener = listener;
	}

	public void setPageTransformer(boolean reverseDrawingOrder, X transformer) {
		this.transformer = transformer;
		showCurrent(0);
	}

	/** Builds every page of the adapter again (setAdapter and x.e()). */
	void populate() {
		destroyItems();
		int count = adapter.a();
		for (int n = 0; n < count; n++) {
			Object item = adapter.a(this, n);
			if (item instanceof View && ((View) item).getParent() == null) {
				addView((View) item);
			}
			items.add(item);
		}
		current = Math.max(0, Math.min(current, count - 1));
		requestLayout();
		showCurrent(0);
	}

	private void destroyItems() {
		for (Object item : items) {
			adapter.a(this, item);
		}
		items.clear();
	}

	private View pageView(int position) {
		Object item = items.get(position);
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			if (adapter.b(child, item)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Places the pages side by side, scrolled so that the current page (moved by dragOffset
	 * pixels) fills the pager; pages out of sight are hidden.
	 */
	private void showCurrent(float dragOffset) {
		int width = getWidth();
		if (width > 0) {
			scrollTo(Math.round(current * width - dragOffset), 0);
		}
		for (int n = 0; n < items.size(); n++) {
			View page = pageView(n);
			if (page == null) {
				continue;
			}
			float position = width > 0 ? (float) (n * width - getScrollX()) / width : n - current;
			page.setVisibility(Math.abs(position) < 1.0f ? View.VISIBLE : View.INVISIBLE);
			if (transformer != null) {
				transformer.a(page, position);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int n = 0; n < getChildCount(); n++) {
			getChildAt(n).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int n = 0; n < items.size(); n++) {
			View page = pageView(n);
			if (page != null) {
				page.layout(n * width, 0, (n + 1) * width, b - t);
			}
		}
		showCurrent(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop && items.size() > 1) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			int width = getWidth();
			if (current == 0) {
				dx = Math.min(dx, 0);
			}
			if (current == items.size() - 1) {
				dx = Math.max(dx, 0);
			}
			showCurrent(Math.max(-width, Math.min(dx, width)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag over a quarter of the width moves one page.
			int target = current;
			if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4) {
				target = dx < 0 ? current + 1 : current - 1;
			}
			dragging = false;
			a(target, true);
			showCurrent(0);
			return true;
		default:
			return true;
		}
	}
}
