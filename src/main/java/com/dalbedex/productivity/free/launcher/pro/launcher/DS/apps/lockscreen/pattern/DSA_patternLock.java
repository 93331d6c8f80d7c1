/*
 * Shows a full-screen pattern lock in a system-alert overlay window drawn above this activity;
 * once a drawn pattern is accepted, it applies the volume profile tied to that pattern and closes.
 * onCreate reads the theme and title extras and replaces the launching intent with a
 * compare-pattern intent that carries the stored patterns. It then reads tuning values from the
 * activity's meta-data or from Utils defaults and builds the overlay. onStart, onResume,
 * onAttachedToWindow and onConfigurationChanged build the overlay only when none is attached,
 * while onPause, onStop, onDetachedFromWindow and onDestroy remove it. PatternListener and the
 * task classes work through package-visible fields such as stage, patternView, infoView and
 * resultIntent, and a handler loop refreshes the clock and locks the device through device admin
 * after the system screen-off timeout passes with no interaction.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.DSR_DeviceAdminReceiver;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.DSS_lockscreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.HiveLockLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.VolumeProfile;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.LockPatternActivity;
import com.dalbedex.productivity.libs.lockpattern.util.Encrypter;
import com.dalbedex.productivity.libs.lockpattern.util.InvalidEncrypterException;
import com.dalbedex.productivity.libs.lockpattern.util.WindowUtils;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.LockPatternView;
import com.dalbedex.productivity.libs.lockpattern.widget.OnPatternListener;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DSA_patternLock extends com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity {

    /**
     * Prefix for every action and extra key below; for example ACTION_COMPARE_PATTERN is this
     * class name followed by ".compare_pattern".
     */
    static final String activityClassName = LockPatternActivity.class.getName();
    public static final String ACTION_CREATE_PATTERN = activityClassName + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN = activityClassName + ".compare_pattern";
    public static final String ACTION_VERIFY_CAPTCHA = activityClassName + ".verify_captcha";

    public static final String EXTRA_RETRY_COUNT = activityClassName + ".retry_count";
    private static String EXTRA_THEME = activityClassName + ".theme";
    public static final String EXTRA_PATTERN = activityClassName + ".pattern";

    private static final String RESULT_RECEIVER_EXTRA = activityClassName
            + ".result_receiver";
    private static final String PENDING_INTENT_OK_EXTRA = activityClassName
            + ".pending_intent_ok";
    private static final String PENDING_INTENT_CANCELLED_EXTRA = activityClassName
            + ".pending_intent_cancelled";
    public static final String EXTRA_FORGOT_PATTERN = activityClassName
            + ".pending_intent_forgot_pattern";

    private static String EXTRA_TITLE = activityClassName + ".ds.title";


    /**
     * Step of pattern creation; it stays null until setupPatternView handles a create action and
     * defaults it to CONTINUE, and it picks the confirm button label (Continue or Confirm).
     */
    PatternStage stage;
    int retryCount = 0;
    boolean autoSavePattern;

    /**
     * The call back for lock pattern view
     */
    final OnPatternListener patternListener = new PatternListener(this);
    /**
     * PatternListener posts this 1000 ms after a too-short pattern and removes it when a new
     * pattern starts or the pattern is cleared.
     */
    final Runnable clearPatternRunnable = new ClearPatternRunnable(this);

    TextView infoView;
    LockPatternView patternView;
    Button confirmButton;

    /**
     * Created by reflection in onCreate from the encrypterClass name; stays null when neither
     * meta-data nor Utils supplies a name.
     */
    Encrypter encrypter;
    private final View.OnClickListener cancelListener = new CancelClickListener(this);

    private final View.OnClickListener confirmListener = new ConfirmClickListener(this);
    /**
     * Number of dots in a generated captcha pattern, used only when a verify-captcha intent has no
     * EXTRA_PATTERN.
     */
    private int captchaWiredDots;
    /**
     * When true, the drawn path is hidden, except in captcha mode, where the user has to copy a
     * shown pattern.
     */
    private boolean stealthMode;
    /**
     * Fewest dots a new pattern may use in create mode; shorter patterns are shown as wrong.
     */
    int minWiredDots;
    private View footerView;
    private Button cancelButton;

    /**
     * Delay between clock refreshes and idle-timeout checks.
     */
    private static final int REFRESH_INTERVAL_MILLIS = 8000;

    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;

    private TextView clockView;

    /**
     * Created during construction on the main thread, so posted runnables run on that thread and
     * can touch views.
     */
    private Handler handler = new Handler();

    /**
     * Non-null exactly while the overlay is attached; setupPatternView and removeOverlay both test
     * it.
     */
    private View overlayView;

    private WindowManager windowManager;
    /**
     * Set once lockNow has been attempted for the current idle stretch, so the device is locked
     * once per stretch; recordUserInteraction clears it.
     */
    private boolean locked = false;

    /**
     * Created in onCreate and passed with every negative result.
     */
    Intent resultIntent;

    /**
     * Wall-clock millis of the last interaction; 0 means none yet, and refreshClockAndTimeout then
     * stamps the current time instead of comparing.
     */
    private long lastUserInteractionTime = 0;
    /**
     * Builds the overlay UI once per attachment and sets it up for the current intent action,
     * carrying over the state of any earlier views.
     */
    private void setupPatternView() {
        if(overlayView != null) {
            return;
        }

        // Reads text, button state, display mode and drawn pattern from the previous views before
        // the fields are overwritten by the new inflation, so a rebuild after removeOverlay keeps
        // what the user saw.
        CharSequence infoView_text = null;
        if (infoView != null) {
            infoView_text = infoView.getText();
        }

        Boolean confirm_enabled = null;
        if (confirmButton != null) {
            confirm_enabled = confirmButton.isEnabled();
        }

        DisplayMode patternView_mode = null;
        if (patternView != null) {
            patternView_mode = patternView.getDisplayMode();
        }

        List patternView_pattern = null;
        if (patternView != null) {
            patternView_pattern = patternView.getPattern();
        }

        // The activity shows only the background layout; the interactive lock UI lives in the
        // overlay window added below.
        setContentView(R.layout.alp_42447968_lock_pattern_activity_bg);

        // A full-screen system-alert window; FLAG_NOT_FOCUSABLE keeps key input away from the
        // overlay itself, and FLAG_NOT_TOUCH_MODAL sends touches outside it to the windows behind.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        overlayView = li.inflate(R.layout.alp_42447968_lock_pattern_activity, null);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, params);

        // Touches on this separate window do not pass through the activity's dispatch, so
        // onUserInteraction never sees them; a listener is attached directly instead.
        overlayView.setOnTouchListener(new UserActivityTouchListener(this));

        // May be null if the overlay layout has no clock; refreshClockAndTimeout then looks in the
        // activity's own layout.
        clockView = (TextView) overlayView.findViewById(R.id.clock);
        WindowUtils.adjustWindow(getWindow());

        infoView = (TextView) overlayView.findViewById(R.id.alp_42447968_textview_info);
        patternView = (LockPatternView) overlayView.findViewById(R.id.alp_42447968_view_lock_pattern);
        footerView = overlayView.findViewById(R.id.alp_42447968_viewgroup_footer);
        cancelButton = (Button) overlayView.findViewById(R.id.alp_42447968_button_cancel);
        confirmButton = (Button) overlayView.findViewById(R.id.alp_42447968_button_confirm);

        // True for large and xlarge screen size classes, which get a fixed square pattern view
        // from a dimension resource.
        boolean isLargeScreen = (getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if (isLargeScreen) {

            // Sets pattern view size base on screen
            int size = getResources()
                    .getDimensionPixelSize(R.dimen.alp_42447968_lockpatternview_size);

            ViewGroup.LayoutParams lp = patternView.getLayoutParams();

            lp.width = size;

            lp.height = size;

            patternView.setLayoutParams(lp);

        }

        // Sets up pattern view style
        boolean hapticFeedbackEnabled = false;
        try {
            // The read is wrapped because a failure must not stop the UI; any error leaves haptic
            // feedback off.
            hapticFeedbackEnabled = Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        } catch (Throwable ignored) {
        }
        patternView.setTactileFeedbackEnabled(hapticFeedbackEnabled);

        patternView.setInStealthMode(stealthMode
                && !ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction()));

        patternView.setOnPatternListener(patternListener);

        // Restores the earlier drawn pattern after a rebuild, except in captcha mode, where the
        // animation is replayed below.
        if (patternView_pattern != null && patternView_mode != null
                && !ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
            patternView.setPattern(patternView_mode, patternView_pattern);
        }

        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {

            // Icicle might be stored before, so update UI to that state first
            cancelButton.setOnClickListener(cancelListener);
            confirmButton.setOnClickListener(confirmListener);

            cancelButton.setVisibility(View.VISIBLE);

            footerView.setVisibility(View.VISIBLE);

            // Updates the text
            if (infoView_text != null) {
                infoView.setText(infoView_text);
            } else {
                infoView.setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
            }

            // Updates states
            if (stage == null) {
                stage = PatternStage.CONTINUE;
            }
            switch (stage) {
                case CONTINUE:
                    confirmButton.setText(R.string.alp_42447968_cmd_continue);
                    break;
                case DONE:
                    confirmButton.setText(R.string.alp_42447968_cmd_confirm);
                    break;
            }
            // The enabled state is restored only when an earlier button existed; otherwise the
            // layout default applies.
            if (confirm_enabled != null) {
                confirmButton.setEnabled(confirm_enabled);
            }
        } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {

            // Updates the text
            if (TextUtils.isEmpty(infoView_text)) {
                infoView.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            } else {
                infoView.setText(infoView_text);
            }

            // The forgot-pattern extra turns the confirm button into an always-enabled "forgot
            // pattern" button, handled by ConfirmClickListener.
            if (getIntent().hasExtra(EXTRA_FORGOT_PATTERN)) {

                confirmButton.setOnClickListener(confirmListener);
                confirmButton.setText(R.string.alp_42447968_cmd_forgot_pattern);
                confirmButton.setEnabled(true);

                // Updates UI
                footerView.setVisibility(View.VISIBLE);
            }
        } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
            infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);

            ArrayList pattern;
            // A pattern already in the intent is reused so that rebuilds show the same captcha; a
            // new one is generated and stored in the intent, which
            // PatternListener.onPatternCleared reads to replay it.
            if (getIntent().hasExtra(EXTRA_PATTERN)) {
                pattern = getIntent().getParcelableArrayListExtra(
                        EXTRA_PATTERN);
            } else {
                pattern = PatternUtils.genCaptchaPattern(captchaWiredDots);
                getIntent().putParcelableArrayListExtra(EXTRA_PATTERN,
                        pattern);
            }

            patternView.setPattern(DisplayMode.Animate, pattern);

        }
    }


    /**
     * Repeat calls do nothing because of the null check; clearing overlayView lets the next
     * setupPatternView build a fresh overlay.
     */
    private void removeOverlay() {
        if(windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Called from onResume and onUserInteraction; clearing locked re-arms the idle lock, and the
     * timestamp is what refreshClockAndTimeout measures idle time from.
     */
    final void recordUserInteraction() {
        if(locked == true) {
            locked = false;
        }

        lastUserInteractionTime = System.currentTimeMillis();
    }

    /**
     * A null pattern does nothing. Otherwise the method switches the lockscreen off, looks up the
     * profile number stored for this exact pattern, applies it through HiveLockLauncher, reloads
     * the helper and finishes.
     */
    void finishWithResultOk(char[] pattern) {
        String debug = "finishWithResultOk:::" + String.valueOf(pattern);
        if (pattern != null) {
            ProfilePrefs prefs = new ProfilePrefs(helper);
            LockscreenManager.setActive(context, false);
            int profile = prefs.getPatternProfile(pattern);
            debug = "selected profile:::" + profile;
            new HiveLockLauncher(helper).applyProfile(profile);
            debug = "Loading " + VolumeProfile.profileName(profile, false)
                    + " profile....";
            helper.reload();
            activity.finish();
        }
    }

    /**
     * Closes the screen with the given result code (0 cancelled, 3 forgot pattern) and the
     * result intent, which carries the retry count.
     */
    static void finishWithNegativeResult(DSA_patternLock lock, int resultCode) {
        lock.setResult(resultCode, lock.resultIntent);
        lock.finish();
    }

    /**
     * Updates the clock and locks the device through device admin once idle time exceeds the
     * system screen-off timeout. It then posts RefreshClockRunnable after REFRESH_INTERVAL_MILLIS. All
     * pending callbacks are removed first, so only one post is ever queued.
     */
    public final void refreshClockAndTimeout() {
        // The overlay may not have been built yet, so the method falls back to the activity's own
        // layout; with no clock it only runs the timeout check.
        if(clockView == null) {
            clockView = (TextView) activity.findViewById(R.id.clock);
        }

        if(clockView != null) {
            clockView.setVisibility(View.VISIBLE);

            Calendar c = Calendar.getInstance();
            int minute = c.get(Calendar.MINUTE);
            // Calendar.HOUR is 0 to 11; the 24-hour branch replaces it with HOUR_OF_DAY.
            int hour = c.get(Calendar.HOUR);

            String clockText = "";

            if (DateFormat.is24HourFormat(this)) {
                hour = c.get(Calendar.HOUR_OF_DAY);

                // Both branches zero-pad to two digits, e.g. 9:05 in 24-hour mode becomes "09:05".
                if (hour < 10)
                    clockText += "0" + hour;
                else
                    clockText += hour;

                clockText += ":";

                if (minute < 10)
                    clockText += "0" + minute;
                else
                    clockText += minute;

            }else{
                // Midnight and noon read 0 in Calendar.HOUR and are shown as 12, e.g. 00:05
                // becomes "12:05 AM" and 13:07 becomes "01:07 PM".
                if (hour == 0)
                    hour = 12;

                if (hour < 10)
                    clockText += "0" + hour;
                else
                    clockText += hour;

                clockText += ":";

                if (minute < 10)
                    clockText += "0" + minute;
                else
                    clockText += minute;

                // Calendar.AM_PM is 0 or 1 and indexes the default locale's AM/PM strings.
                clockText += " " + new DateFormatSymbols().getAmPmStrings()[c.get(Calendar.AM_PM)];

            }

            clockView.setText(clockText);

        }

        // Screen-off timeout in milliseconds; when the setting is missing, -1 makes any elapsed
        // time exceed it.
        int sys_timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        String debugtimeout = "";
        debugtimeout = "SCREEN_OFF_TIMEOUT:::" + sys_timeout;
        debugtimeout += "\n"+"LAST_USER_INTERATION:::" + lastUserInteractionTime;

        // Checked only while not yet locked and after a first stamp; e.g. with a 30000 ms timeout
        // and the last interaction 31000 ms ago, the device locks, so locking happens up to one
        // refresh interval (8 s) after the timeout.
        if(this.locked == false && lastUserInteractionTime > 0) {

            long diff = System.currentTimeMillis() - lastUserInteractionTime;

            debugtimeout += "\n"+"diff:::" + diff;

            if (diff > sys_timeout) {
                this.locked = true;

                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

                ComponentName compName = new ComponentName(this, DSR_DeviceAdminReceiver.class);

                boolean isAdmin = devicePolicyManager.isAdminActive(compName);

                // lockNow is called only when this app's device admin receiver is active; locked
                // is set either way, so no further attempt is made until the next interaction.
                if(isAdmin) {
                    devicePolicyManager.lockNow();
                }

            }

        }

        // The first call starts the idle count from now.
        if(lastUserInteractionTime == 0) {
            lastUserInteractionTime = System.currentTimeMillis();
        }

        if(handler != null) {
            // Dropping every pending post on this handler before posting keeps a single refresh
            // loop even when the method is called again from onResume.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new RefreshClockRunnable(this), REFRESH_INTERVAL_MILLIS);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupPatternView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupPatternView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Applies theme here so it must be called before super.onCreate.
        if (getIntent().hasExtra(EXTRA_THEME)) {
            setTheme(getIntent().getIntExtra(EXTRA_THEME,
                    R.style.Alp_42447968_Theme_Dark));
        }

        super.onCreate(savedInstanceState);


        helper.hideActionBar(false);
        helper.setShowMenu(false);

        // Lets the activity show over the keyguard, keep the screen on and fill the screen;
        // FLAG_NOT_TOUCHABLE makes the activity window ignore touches, so input reaches the
        // overlay.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // On KitKat and later the status and navigation bars are made translucent as well.
        if (Utils.hasKitKat())
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        ProfilePrefs.getCurrentProfile(context);
        // Stores stealth mode as the inverse of the visible-patterns preference; the stealthMode
        // read below picks it up unless meta-data overrides it.
        Utils.setStealthMode(context,
                !ProfilePrefs.isVisiblePatterns(context));

        if(getIntent().hasExtra(EXTRA_TITLE)){
            this.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        // Updates intent to ACTION_COMPARE_PATTERN
        Intent compareIntent = new Intent(
                ACTION_COMPARE_PATTERN, null,
                context, getClass());

        ProfilePrefs prefs = new ProfilePrefs(helper);

        ArrayList pattern = prefs.getPatterns();

        compareIntent.putExtra(EXTRA_PATTERN, pattern);

        // Once replaced, every later getIntent read sees this intent rather than the launching
        // one. EXTRA_THEME and EXTRA_TITLE were read above, before the replacement.
        setIntent(compareIntent);

        Utils.logDebug("call", "call state listener started");
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        // Registered for call-state changes here and unregistered with LISTEN_NONE in onDestroy.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Reads meta-data
        ActivityInfo ai;
        Bundle metaData;
        try {
            // Meta-data of this activity's manifest entry; if it is missing, every setting below
            // falls back to its Utils value.
            ai = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaData = null;
        }

        if ((metaData != null) && metaData.containsKey("minWiredDots")) {
            minWiredDots = Utils.validMinWiredDots(this,
                    metaData.getInt("minWiredDots"));
        } else {
            minWiredDots = Utils.getMinWiredDots(this);
        }

        // Reads maxRetries
        if ((metaData != null) && metaData.containsKey("maxRetries")) {
            Utils.validMaxRetries(this,
                    metaData.getInt("maxRetries"));
        } else {
            Utils.getMaxRetries(this);
        }

        // Reads autoSavePattern
        if ((metaData != null) && metaData.containsKey("autoSavePattern")) {
            autoSavePattern = metaData.getBoolean("autoSavePattern");
        } else {
            autoSavePattern = Utils.isAutoSavePattern(this);
        }

        // Reads captchaWiredDotsCOUNT
        if ((metaData != null) && metaData.containsKey("captchaWiredDots")) {
            captchaWiredDots = Utils.validCaptchaWiredDots(
                    this, metaData.getInt("captchaWiredDots"));
        } else {
            captchaWiredDots = Utils.getCaptchaWiredDots(this);
        }

        // Reads stealth mode
        if ((metaData != null) && metaData.containsKey("stealthMode")) {
            stealthMode = metaData.getBoolean("stealthMode");
        } else {
            stealthMode = Utils.isStealthMode(this);
        }

        // Reads encrypter class
        char[] encrypterComponent = null;
        if ((metaData != null) && metaData.containsKey("encrypterClass")) {
            encrypterComponent = metaData.getString("encrypterClass").toCharArray();
        } else {
            encrypterComponent = Utils.getEncrypterClass(this);
        }
        if (encrypterComponent != null) {
            try {
                // Loads the named class without running its static initializer and instantiates
                // it; any failure becomes InvalidEncrypterException, which ends onCreate.
                encrypter = (Encrypter) Class.forName(new String(encrypterComponent),
                        false, getClassLoader()).newInstance();
            } catch (Throwable ignored) {
                throw new InvalidEncrypterException(); // Stops if init fails
            }
        }

        // Cancelled is the default result, so closing without a later setResult reports a cancel.
        resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
        setupPatternView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if ( telephonyManager != null ) {
            Utils.logDebug("call", "call state listener stopped");
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        } else {
            Utils.logDebug("call", "unable to stop call state listener");
        }
        // The overlay is a separate window, so it has to be removed explicitly or it would outlive
        // the activity.
        removeOverlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOverlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only volume, power and media keys get default handling; every other key, including back,
        // is consumed by returning true.
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }

        return true;
    }
    @Override
    protected void onPause(){
        super.onPause();

        // Starts the DSS_lockscreen service, removes the overlay and stops the clock loop;
        // onResume rebuilds the overlay and restarts the loop.
        Intent intent = new Intent(context, DSS_lockscreen.class);
        context.startService(intent);
        removeOverlay();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        recordUserInteraction();

        // Continues only when LockscreenManager.isType reports type 1; otherwise the activity
        // closes.
        if(LockscreenManager.isType(context, 1)) {
            setupPatternView();
            refreshClockAndTimeout();

        }else{
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupPatternView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeOverlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before Honeycomb, a touch-down outside the window plus the touch slop is consumed; e.g.
        // with slop 16 and width 480, x = 500 is consumed and x = 490 passes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                && event.getAction() == MotionEvent.ACTION_DOWN
                && getWindow().peekDecorView() != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(this)
                    .getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // Touches outside the window are consumed
            if ((x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop))) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        recordUserInteraction();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Utils.logDebug("Focus debug", "Focus changed !");

        // On focus loss it broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which asks open system dialogs
        // to close.
        if (!hasFocus) {

            Utils.logDebug("Focus debug", "Lost focus !");

            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            this.sendBroadcast(closeDialog);
        }
    }

}
