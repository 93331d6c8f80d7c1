/*
 * Widget view that detects long presses by watching touches in onInterceptTouchEvent and posting a
 * LongPressChecker with a 700 ms delay. The checker reads longPressTriggered and the window attach
 * count back from this view. Up, cancel, vertical movement and cancelLongPress all remove the
 * pending checker. Once a long press fires, the following intercepted event is claimed by this
 * view instead of the widget's children.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public final class WidgetHostView extends AppWidgetHostView {

	private float downY;
	private LongPressChecker longPressChecker;
	private LayoutInflater inflater;
	/**
	 * Package-visible so LongPressChecker can set it. It is true between a consumed long click and
	 * the next intercepted event.
	 */
	boolean longPressTriggered;

	public WidgetHostView(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void cancelLongPress() {
		super.cancelLongPress();
		longPressTriggered = false;
		// The checker is created lazily on the first ACTION_DOWN, so it may still be null here.
		if (longPressChecker != null) {
			removeCallbacks(longPressChecker);
		}
	}

	@Override
	protected final void dispatchRestoreInstanceState(SparseArray container) {
		try {
			// Any exception from restoring child state is caught and not rethrown, so the host
			// view is still shown.
			super.dispatchRestoreInstanceState(container);
		} catch (Exception e) {
			String msg = e.getMessage();
		}
	}

	// Declared here so LongPressChecker, in this package, can read the attach count.
	@Override
	protected final int getWindowAttachCount() {
		return super.getWindowAttachCount();
	}

	@Override
	protected final View getErrorView() {
		// Inflated with this view as parent only for layout params. It is not attached here.
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// After a long press, this one event is intercepted and the flag is reset. Later gestures
		// go back to the children.
		if (longPressTriggered) {
			longPressTriggered = false;
			intercept = true;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downY = event.getY();
				longPressTriggered = false;
				if (longPressChecker == null) {
					// One checker is reused for all presses. Posting it again after
					// removeCallbacks leaves at most one pending run.
					longPressChecker = new LongPressChecker(this);
				}
				longPressChecker.recordAttachCount();
				// Returning false keeps the widget's own children receiving the gesture while the
				// long-press timer runs.
				postDelayed(longPressChecker, 700);

				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				longPressTriggered = false;
				if (longPressChecker != null) {
					removeCallbacks(longPressChecker);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float y = event.getY();
				// Only vertical travel is measured. For example, down at y=100 and a move to y=104
				// keeps the press pending, while y=105 removes it. Horizontal drift never cancels.
				if (Math.abs(y - downY) < 5) {
					break;
				} else {
					// moved too far: drop the pending long press
					longPressTriggered = false;
					if (longPressChecker != null) {
						removeCallbacks(longPressChecker);
					}
				}
				break;
			}
			}
		}
		return intercept;
	}

}
