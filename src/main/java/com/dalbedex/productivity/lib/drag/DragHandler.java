/*
 * Abstract View.OnDragListener that turns drag events into callbacks. Started, entered, exited,
 * drop and ended each call their own method. Any other action, such as ACTION_DRAG_LOCATION,
 * counts as movement and calls onDragPosition with the x position. onDrag always returns true, so
 * the view keeps receiving the drag's events.
 */
package com.dalbedex.productivity.lib.drag;

import android.view.DragEvent;
import android.view.View;

public abstract class DragHandler implements View.OnDragListener
{
	private boolean moved = false;

	/**
	 * Pointer position in the parent's coordinates, found by adding the view's offset to the event
	 * position inside the view.
	 */
	private float dragX;
	private float dragY;

	public abstract void onDragEnded();

	public abstract void onDragEntered();

	public abstract void onDragExited();

	public abstract boolean onDragPosition( float screenX );

	public abstract void onDragStarted();

	public abstract void onDrop( DragEvent event );

	@Override
	public boolean onDrag( View view, DragEvent event )
	{
		moved = false;

		switch ( event.getAction() ) {
		case DragEvent.ACTION_DRAG_STARTED:
			moved = false;
			onDragStarted();
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			moved = false;
			onDragEntered();
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			moved = false;
			onDragExited();
			break;
		case DragEvent.ACTION_DROP:
			moved = false;
			// The drag's local state must be a View; it is made visible again before onDrop runs.
			View draggedView = (View) event.getLocalState();
			draggedView.setVisibility( View.VISIBLE );
			onDrop( event );
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			moved = false;
			onDragEnded();
			break;
		default:
			moved = true;
		}

		// For example, a view at x 100 and an event at x 25 give dragX 125.
		dragX = view.getX() + event.getX();
		dragY = view.getY() + event.getY();

		if ( moved ) {
			if ( onDragPosition( dragX ) ) {
				// result is not used
			}
		}

		return true;
	}
}
