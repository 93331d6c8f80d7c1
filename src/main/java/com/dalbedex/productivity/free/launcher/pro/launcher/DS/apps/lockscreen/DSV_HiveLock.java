package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Hive drag lock. Each screen has a lock icon in the center and its icons on rings around it.
 * Dragging the lock icon onto an icon hands that icon's key to the callback; a group icon of the
 * first screen opens its own screen instead, and letting go anywhere else returns to the first
 * screen.
 */
public final class DSV_HiveLock extends View
{
    // Keys routed by HiveLockLauncher, lowercase; each icon is drawn from ic_hive_<key>.
    public static final String __APP_ACTION_CALL = "action_call";
    public static final String __APP_CALL_LOG = "call_log";
    public static final String __APP_CALL_FAVORITE = "call_favorite";
    public static final String __APP_ACTION_CONTACT = "action_contact";
    public static final String __APP_ACTION_SMS = "action_sms";
    public static final String __APP_ACTION_SMS_INBOX = "action_sms_inbox";
    public static final String __APP_ACTION_EMAIL = "action_email";
    public static final String __APP_ACTION_CHAT = "action_chat";
    public static final String __APP_ACTION_PHOTO = "action_photo";
    public static final String __APP_ACTION_VIDEO = "action_video";
    public static final String __APP_ACTION_GALLERY = "action_gallery";
    public static final String __APP_ACTION_WEB = "action_web";
    public static final String __APP_ACTION_MUSIC_PLAYER = "action_music_player";
    public static final String __APP_ACTION_MAPS = "action_maps";
    public static final String __APP_ACTION_CALCULATOR = "action_calculator";
    public static final String __APP_ACTION_CALENDAR = "action_calendar";

    /** Group icons of screen 0; group n opens screen n + 1. */
    private static final String[] GROUPS = { "phone", "apps", "tools" };

    /** Icons of each screen, six to a ring. */
    private static final String[][] SCREENS = {
            { "home_admin", "home1", "home2", GROUPS[0], GROUPS[1], GROUPS[2] },
            { __APP_ACTION_CALL, __APP_CALL_LOG, __APP_CALL_FAVORITE, __APP_ACTION_CONTACT, __APP_ACTION_SMS, __APP_ACTION_SMS_INBOX },
            { __APP_ACTION_EMAIL, __APP_ACTION_CHAT, __APP_ACTION_WEB, __APP_ACTION_MAPS, __APP_ACTION_PHOTO, __APP_ACTION_VIDEO,
                    __APP_ACTION_GALLERY, __APP_ACTION_MUSIC_PLAYER, __APP_ACTION_CALCULATOR, __APP_ACTION_CALENDAR },
            { "tool_sos", "tool_torchlight", "tool_siren" }
    };

    /** Runs RedrawTask; removed when the view leaves its window. */
    Handler handler;

    /** 0 redraws every 50 ms, anything else every 10 ms (while the lock icon is dragged). */
    int redrawMode = 0;

    /**
     * Holds the icons of all screens. Drawing and touch filter them by screen index.
     */
    private final ArrayList<HiveIcon> icons = new ArrayList<HiveIcon>();
    /**
     * One lock icon per screen, all in slot 0 at the view center.
     */
    private final HiveIcon[] lockIcons = new HiveIcon[SCREENS.length];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Index into SCREENS. Screen 0 holds the group icons, and screen n + 1 is opened by GROUPS[n].
     */
    private int screen = 0;
    private LockMode mode = LockMode.NORMAL;
    private HiveLockCallback callback;

    public DSV_HiveLock(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        float density = context.getResources().getDisplayMetrics().density;
        for (int s = 0; s < SCREENS.length; s++)
        {
            lockIcons[s] = new HiveIcon(context, "lock", s, 0);
            for (int i = 0; i < SCREENS[s].length; i++)
            {
                // i % 6 + 1 gives ring slots 1 to 6. Screen 2 has ten icons, so icon 6 wraps to
                // slot 1 of the second ring.
                HiveIcon icon = new HiveIcon(context, SCREENS[s][i], s, i % 6 + 1);
                // The base radius is scaled by density, truncated, then multiplied by the ring
                // number. At density 2 that is 150 px for ring 1 and 300 px for ring 2.
                icon.radius = (int) (icon.radius * density) * (i / 6 + 1);
                icons.add(icon);
            }
        }

        handler = new Handler();
        // Starts the redraw loop. The handler is bound to the looper of the thread that builds the
        // view.
        handler.post(new RedrawTask(this));
    }

    public final void setCallback(HiveLockCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Back to the first screen with every icon in its place.
     */
    public final void refresh()
    {
        screen = 0;
        mode = LockMode.NORMAL;
        redrawMode = 0;
        for (HiveIcon icon : lockIcons)
        {
            icon.activate();
        }
        for (HiveIcon icon : icons)
        {
            icon.activate();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every icon on every screen shares the view center. Slot positions and hit areas are
        // first computed here.
        for (HiveIcon icon : lockIcons)
        {
            icon.setCenter(w / 2, h / 2);
        }
        for (HiveIcon icon : icons)
        {
            icon.setCenter(w / 2, h / 2);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the redraw loop so nothing is posted for a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (HiveIcon icon : icons)
        {
            icon.draw(canvas, paint, screen);
        }
        // the lock icon is drawn last so it stays on top while dragged
        lockIcons[screen].draw(canvas, paint, screen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Taken before dropOn can change screen, so the release resets the lock icon that was
        // actually dragged.
        HiveIcon lockIcon = lockIcons[screen];

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the touch lands on the lock icon.
                if (lockIcon.handleTouch(x, y, screen))
                {
                    mode = LockMode.LOCK;
                    redrawMode = 1;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == LockMode.LOCK)
                {
                    // handleTouch set state 2 on the lock icon, so moveTo lets it follow the
                    // finger.
                    lockIcon.moveTo(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == LockMode.LOCK)
                {
                    mode = LockMode.NORMAL;
                    redrawMode = 0;
                    // Sends the lock icon back to the center and state 1 before the drop is
                    // resolved.
                    lockIcon.activate();

                    HiveIcon target = null;
                    // CANCEL leaves target null, so a cancelled drag returns to screen 0.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    {
                        for (HiveIcon icon : icons)
                        {
                            if (icon.handleTouch(x, y, screen))
                            {
                                // handleTouch marked it as touched; it stays in its slot
                                icon.activate();
                                target = icon;
                                break;
                            }
                        }
                    }
                    dropOn(target);
                }
                break;
        }
        invalidate();
        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    /**
     * A group icon opens its screen, any other icon is handed to the callback, and a drop on no
     * icon returns to the first screen.
     */
    private void dropOn(HiveIcon target)
    {
        if (target == null)
        {
            screen = 0;
            return;
        }
        // Group names count only on screen 0. On any other screen a matching name would go to the
        // callback.
        if (screen == 0)
        {
            for (int i = 0; i < GROUPS.length; i++)
            {
                if (GROUPS[i].equals(target.name))
                {
                    screen = i + 1;
                    return;
                }
            }
        }
        // With no callback set, dropping on a non-group icon does nothing.
        if (callback != null)
        {
            callback.onText(target.name);
        }
    }
}
