package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExploreLauncherTmp {
    @Test
    public void explore() throws Exception {
        install(new ComponentName("com.example.mail", "com.example.mail.Inbox"), "Mail");
        install(new ComponentName("com.example.dial", "com.example.dial.Dial"), "Phone");
        Robolectric.buildActivity(HiveLauncher.class).setup();
        settle();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        DSA_launcher home = Robolectric.buildActivity(DSA_launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settle();
        System.out.println("before popup " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() + " list " + shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow());
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) home.findViewById(R.id.pg_vp_vp_main);
        vp.getChildAt(1).performLongClick();
        settle();
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("after popup " + pw + " list " + shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow());
        if (pw != null) { System.out.println("showing " + pw.isShowing()); dump(pw.getContentView(), "  "); }
        android.widget.ListPopupWindow lp = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        if (lp != null) { System.out.println("lp showing " + lp.isShowing()); android.widget.ListAdapter a = lp.getListView() == null ? null : lp.getListView().getAdapter(); if (a != null) for (int i = 0; i < a.getCount(); i++) System.out.println(" - " + a.getItem(i)); }
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU));
        settle();
        System.out.println("after key popup " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() + " list " + shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow());
    }

    static void install(ComponentName cn, String label) throws Exception {
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    static void settle() {
        for (int n = 0; n < 20; n++) {
            try { Thread.sleep(30); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try { line.append(" #").append(view.getResources().getResourceEntryName(view.getId())); } catch (RuntimeException e) { line.append(" #").append(view.getId()); }
        }
        if (view.getTag() instanceof String) line.append(" tag=").append(view.getTag());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof android.widget.ImageView) line.append(" img=").append(((android.widget.ImageView) view).getDrawable());
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE ? " [invisible]" : " [gone]");
        line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView && false)) {
            ViewGroup g = (ViewGroup) view;
            for (int n = 0; n < g.getChildCount(); n++) dump(g.getChildAt(n), indent + "  ");
        }
        if (view instanceof android.widget.GridView) {
            android.widget.ListAdapter a = ((android.widget.GridView) view).getAdapter();
            if (a != null) for (int i = 0; i < a.getCount(); i++) System.out.println(indent + "  item " + i + ": " + ((com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ActionItem) a.getItem(i)).getLabel());
        }
    }
}
