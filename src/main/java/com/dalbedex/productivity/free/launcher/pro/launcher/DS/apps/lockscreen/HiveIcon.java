/*
 * Models one icon of a hexagon around a center point: slot 0 sits on the center and other slots
 * lie on a circle of radius 75, 60 degrees apart. The constructor loads the drawable
 * ic_hive_<name> and an optional ic_hive_<name>_anim strip at display density. setCenter must run
 * before handleTouch, since it builds the hit rectangle. state drives behavior: draw skips
 * negative states, handleTouch sets 2, activate sets 1, reset sets 3, and moveTo only follows a
 * point while state is not 1.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class HiveIcon
{

	public String name;
	
	public int state;
	
	public int slot;
	
	public int width;
	
	public int radius;
	
	private int iconId;
	/**
	 * draw and handleTouch ignore calls whose screenIndex differs from this one.
	 */
	private int screenIndex;
	
	private Bitmap bitmap;

	/**
	 * Drawing position; moveTo changes it while left, top and hitArea stay at the layout position.
	 */
	private int x;
	private int y;
	
	private int top;
	private int left;
	
	private void computeLayout() {
		int degrees;
		if (slot == 0) {
			this.left = centerX;
			this.top = centerY;
			
			this.left = this.left - this.width / 2;
			this.top = this.top - this.height / 2;
			
			this.x = this.left;
			this.y = this.top;
		} else {
			// Slot n sits at n*60+30 degrees, six 60° slots. For example, slot 1 gives 90°,
			// directly above the center, since y is subtracted.
			degrees = slot*60 + 30;
			double theta = degrees * Math.PI / 180;
			// Example with radius 75, slot 2: 150 degrees gives cos -0.866 and sin 0.5, so left is
			// centerX + 64 and top is centerY - 37 before the half-size offset.
			this.left = centerX - ((int)(Math.cos(theta) * radius));
			this.top = centerY - ((int)(Math.sin(theta) * radius));
			
			this.left = this.left - this.width / 2;
			this.top = this.top - this.height / 2;
		
			this.x = this.left;
			this.y = this.top;
		}
	}
	
	private int animIconId;
	
	private Bitmap animBitmap;
	
	private int animWidth;
	private int animHeight;
	private boolean animating;
	
	private int frameIndex;
	private int frameCount;
	
	private int centerX;
	private int centerY;
	
	private int height;
	
	private Rect hitArea;
	
	private int setState(int state) {
		this.state = state;
		return this.state;
	}
	
	public HiveIcon(Context context, String name, int screenIndex, int slot) {
		
		this.name = name;
		this.slot = slot;
		
		this.state = 1;
		
		this.iconId = context.getResources().getIdentifier("ic_hive_" + name, "drawable", context.getPackageName());
		this.animIconId = context.getResources().getIdentifier("ic_hive_" + name + "_anim", "drawable", context.getPackageName());
		// getIdentifier returns 0 when no such drawable exists, so the static icon doubles as the
		// animation strip.
		if (this.animIconId == 0) {
			// Fallback to normal icon
			this.animIconId = this.iconId;
		}
		this.screenIndex = screenIndex;
		this.frameIndex = 0;
		this.bitmap = BitmapFactory.decodeResource(context.getResources(), this.iconId);
		this.animBitmap = BitmapFactory.decodeResource(context.getResources(), this.animIconId);
		
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		this.width = bitmap.getScaledWidth(metrics);
		this.height = bitmap.getScaledHeight(metrics);
		this.radius = 75;
		this.animWidth = this.animBitmap.getScaledWidth(metrics);
		this.animHeight = this.animBitmap.getScaledHeight(metrics);
		
	}

	/**
	 * Centers using animWidth, which is one frame wide only after setFrameCount has run.
	 */
	public final void startAnimation() {
		this.animating = true;
		this.left = this.centerX;
		this.top = this.centerY;
		
		this.left = this.left - this.animWidth / 2;
		this.top = this.top - this.animHeight / 2;
		
		this.x = this.left;
		this.y = this.top;
	}

	/**
	 * Example: a 400-pixel strip with frameCount 4 gives 100-pixel frames; each call divides the
	 * current animWidth again.
	 */
	public final void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
		
		// Update animWidth for anim slices
		this.animWidth = this.animWidth / this.frameCount;
	}
	

	public final void setCenter(int centerX, int centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
		
		this.computeLayout();
		
		// Hit area is the icon bounds shrunk by 5 pixels on each side
		this.hitArea = new Rect(this.left + 5, this.top + 5, this.left + this.width - 5, this.top + this.height - 5);
	}

	public final void draw(Canvas canvas, Paint paint, int screenIndex) {
		if (this.state < 0) {
			return;
		}
		
		if (screenIndex != this.screenIndex) {
			return;
		}
		
		if (!this.animating) {
			canvas.drawBitmap(this.bitmap, this.x, this.y, paint);
		} else {
			// frameIndex advances before drawing, so with 4 frames the sequence runs 1, 2, 3, 0, 1
			// and so on.
			this.frameIndex++;
			if (this.frameIndex >= this.frameCount) {
				this.frameIndex = 0;
			}
			
			Rect src = new Rect(this.frameIndex * this.animWidth, 0, (this.frameIndex + 1) * this.animWidth, this.animHeight);
			Rect dest = new Rect(this.x, this.y, this.x + this.animWidth, this.y + this.animHeight);
			canvas.drawBitmap(this.animBitmap, src, dest, paint);
		}

	}


	/**
	 * Tests the rectangle built by setCenter, not the position set by moveTo, and marks the icon
	 * touched with state 2.
	 */
	public final boolean handleTouch(int x, int y, int screenIndex) {
		if (screenIndex != this.screenIndex) {
			return false;
		}
		
		if (this.hitArea.contains(x, y)) {
			this.setState(2);
			Utils.logDebug("LOCK", "Touched " + x + "," + y + "::" + this.name);
			return true;
		} else {
			return false;
		}
	}


	public final void stopAnimation() {
		this.animating = false;
		this.reset();
	}



	/**
	 * Centers the icon on the point: a finger at (300, 400) with a 60 by 60 icon draws at (270,
	 * 370). Ignored in state 1.
	 */
	public final void moveTo(int x, int y) {
		if (this.state != 1) {
			this.x = x - this.width / 2;
			this.y = y - this.height / 2;
		}
	}

	/**
	 * Returns the icon to its slot position and state 1 after moveTo or reset.
	 */
	public final void activate() {
		this.computeLayout();
		this.setState(1);
	}

	public final void reset() {
		this.state = 3;
		this.left = this.centerX;
		this.top = this.centerY;
		
		this.left = this.left - this.width / 2;
		this.top = this.top - this.height / 2;
		
		this.x = this.left;
		this.y = this.top;
	}
	
}
