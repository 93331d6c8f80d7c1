/*
 * Delayed task that WidgetHostView posts on touch down. When it runs, it fires the host's long
 * click only if the host is still attached and focused, was not reattached meanwhile, and was not
 * already long-pressed.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget;

final class LongPressChecker implements Runnable {

	private int attachCount;
	private WidgetHostView host;

	LongPressChecker(WidgetHostView host) {
		this.host = host;
	}

	public final void recordAttachCount() {
		// Taken at touch down and compared in run(). A changed count means the view was detached
		// and attached again while the task waited.
		attachCount = host.getWindowAttachCount();
	}

	@Override
	public final void run() {
		if ((host.getParent() != null) && (host.hasWindowFocus())
				&& (attachCount == host.getWindowAttachCount())
				&& (!host.longPressTriggered)
				&& host.performLongClick()) {
			// Set only when a long-click listener consumed the event. The next
			// onInterceptTouchEvent call on the host then swallows one event and clears the flag.
			host.longPressTriggered = true;
		}
	}
}
