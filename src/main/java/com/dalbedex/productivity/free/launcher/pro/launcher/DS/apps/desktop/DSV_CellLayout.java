/*
 * A single desktop cell view that holds an app's icon and title, plus a CellSpan tag that records
 * its grid position. setContent stores the icon and label, may pick a random background drawable
 * and requests a redraw; onLayout then copies those values into the content, icon and title child
 * views. A cell counts as filled when its icon is non-null or the hasContent flag is set. Position
 * is stored crosswise in the tag: setCell puts x in spanY and y in spanX, and getCellX and
 * getCellY read them back the same way.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.Random;

public class DSV_CellLayout extends RelativeLayout {

    private String title = "";
    private Drawable icon;

    /**
     * Holds the cell position, with spanX and spanY used crosswise as setCell shows.
     */
    private CellSpan tag = new CellSpan();

    /**
     * Set by setContent from whether the icon is non-null, and by setFilled only while the icon is
     * null; hasContentState ORs it with the icon check.
     */
    private boolean hasContent = false;

    /**
     * Candidate content backgrounds; setContent picks one at random while the current profile is
     * 2.
     */
    private int[] backgrounds = new int[] {
            R.drawable.tpl_ref_checkid_app_icon_1, R.drawable.tpl_ref_checkid_app_icon_2,
            R.drawable.tpl_ref_checkid_app_icon_3, R.drawable.tpl_ref_checkid_app_icon_4,
            R.drawable.tpl_ref_checkid_app_icon_5,
    };

    /**
     * -1 means no background has been chosen, and onLayout then leaves the content and title
     * backgrounds as they are.
     */
    private int backgroundRes = -1;

    public DSV_CellLayout(Context context) {
        super(context);
    }

    public DSV_CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DSV_CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Get the cell y.
     * 
     * @return
     * @see CellSpan#spanX
     */
    public final int getCellY() {
        return this.tag.spanX;
    }

    /**
     * Set the cell layout.
     * 
     * @param x cell x<br>
     *            {@link CellSpan#spanY} is the x.
     * @param y cell y position<br>
     *            {@link CellSpan#spanX} is the y.
     */
    public final void setCell(int x, int y) {
        this.tag.spanY = x; /* x */
        this.tag.spanX = y; /* y */
    }

    /**
     * Set the shortcut icon and label.
     * 
     * @param x cell x
     * @param y cell y
     * @param icon The application icon
     * @param label The application label/name
     */
    public final void setContent(int x, int y, Drawable icon, String label) {

        int b = 0;

        if (this.tag.spanX != y) {
            String message = "Possible error on cell layout:::" + this.tag.spanX;
        }

        // A cell with no icon is empty; setFilled can later change this flag only while the icon
        // stays null.
        hasContent = icon != null;

        String message = (x) + ":::" + (y) + ":::" + label;

        this.title = label;
        this.icon = icon;

        // A background is drawn only while the current profile is 2; under any other profile
        // backgroundRes keeps its earlier value, which may be -1.
        if (com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs
                .getCurrentProfile(this.getContext()) == 2 &&
                this.backgrounds != null && this.backgrounds.length > 0) {
            final Random w = new Random();
            // nextInt(n) yields 0 to n-1, for example 0 to 4 for the five drawables, and the
            // clamps below keep b inside the array.
            b = w.nextInt(Math.abs(backgrounds.length));
            if (b < 0) {
                b = 0;
            }
            if (b >= backgrounds.length) {
                b = backgrounds.length - 1;
            }
            backgroundRes = this.backgrounds[b];
        }

        // Redraw now and request a layout pass, so that onLayout pushes the new icon and title
        // into the child views.
        invalidate();
        postInvalidate();
        requestLayout();

        // Refresh the layout once more after a delay.
        this.postDelayed(new LayoutRefresher(this), 3000);
    }

    /**
     * @param launcher
     * @param packageName
     * @param className
     */
    public final void setClickHandlers(LauncherScreen launcher, String packageName,
            String className) {
        // The long-click listener takes the class name before the package name, the reverse of the
        // click listener's order.
        this.setOnClickListener(new ShortcutClickListener(this, packageName, className, launcher));

        this.setLongClickable(true);

        this.setOnLongClickListener(new DesktopLongClickListener(this, className, packageName,
                launcher));
    }

    public final void setFilled(boolean filled) {
        // Only an empty cell takes the flag, so a cell that shows an app icon always reports
        // content.
        if (this.icon == null) {
            this.hasContent = filled;
            String message = "state:::" + this.tag.spanX + ":::" + this.hasContent;
        }
    }

    /**
     * Get the cell x.
     * 
     * @return
     * @see CellSpan#spanY
     */
    public final int getCellX() {
        return this.tag.spanY;
    }

    public final boolean hasContentState() {
        // True when an icon is set or when hasContent was set by setContent or setFilled.
        return this.icon != null || hasContent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child views are looked up by id on every layout pass, so the inflated layout must
        // contain content, icon and title.
        final ViewGroup vgContent = (ViewGroup) this.findViewById(R.id.content);
        // With no icon, the content is hidden but still takes space, so the cell keeps its size.
        vgContent.setVisibility(this.icon == null ? View.INVISIBLE : View.VISIBLE);

        final ImageView imageView = (ImageView) this.findViewById(R.id.icon);
        imageView.setImageDrawable(this.icon);

        final TextView tv = (TextView) this.findViewById(R.id.title);
        tv.setText(title);
        // A selected TextView is what lets a marquee ellipsize scroll, if the layout sets one.
        tv.setSelected(true);

        // With a chosen background, the title background is cleared and the content is padded by
        // half of grid_app_radius, for example 12px on each side for a 24px radius.
        if (backgroundRes != -1) {
            tv.setBackgroundResource(android.R.color.transparent);
            vgContent.setBackgroundResource(backgroundRes);
            final Context v = this.getContext();
            int h = v.getResources().getDimensionPixelSize(R.dimen.grid_app_radius);
            h = h / 2;

            vgContent.setPadding(h, h, h, h);
        }

        final Context v = this.getContext();
        final int currentProfile = com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs
                .getCurrentProfile(v);
        // The title shows only when there is an icon and the show-label preference is on.
        tv.setVisibility(this.icon == null || !ProfilePrefs.isShowLabel(v) ? View.INVISIBLE
                : View.VISIBLE);

        // The children are updated before the base layout so that they are laid out with their
        // current content.
        super.onLayout(changed, left, top, right, bottom);
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

}
