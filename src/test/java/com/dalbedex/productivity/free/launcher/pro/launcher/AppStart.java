/*
 * Launches HiveLauncher with a launcher-icon intent, runs the looper with settle(), and prints its
 * view tree and any newly shown dialog with show(). It then clicks the EULA's accept button and
 * follows the chain of started activities through start(Intent). The field lastDialog links show()
 * to the main method: show() sets it, start() reads it as the EULA, and later calls use it to skip
 * a dialog they have already printed. After each launch the chain loop reads the next intent from
 * the shadow activity. It sends one Home intent if nothing else started and home has not been
 * reached.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.DSA_launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher icon does and prints what each screen shows:
 * HiveLauncher, its EULA dialog (accepted with its button, as a user does), every activity started
 * after it and, when nothing started it, the home activity the Home key opens (DSA_launcher).
 * Not a test: its name keeps it out of surefire's default run. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * The last showing dialog that show() printed, or null. It is compared by identity, so the
	 * same EULA is not printed again when the next screen is shown.
	 */
	private Dialog lastDialog;

	@Test
	public void start() throws Exception {
		// makeMainActivity gives ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component, the
		// same intent an icon tap sends.
		Intent icon = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), HiveLauncher.class));
		Activity activity = Robolectric.buildActivity(HiveLauncher.class, icon).setup().get();
		// Runs before show() so that views filled by background loaders are already in the printed
		// tree.
		settle();
		show(activity);

		// If the first show() found no new showing dialog, lastDialog is still null and the
		// assertion below fails.
		AlertDialog eula = (AlertDialog) lastDialog;
		assertTrue("no EULA dialog", eula != null && eula.isShowing());
		System.out.println(">>> clicking the EULA's accept button");
		// performClick goes through the button's own click handling, as a tap does, rather than
		// dismissing the dialog directly.
		eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		show(activity);

		// Uses |=, so once any visited activity is DSA_launcher, home stays true for the rest of
		// the loop.
		boolean home = false;
		// Follows at most 8 activities, so a chain that keeps starting new ones still ends. A null
		// activity (nothing started, or an unresolved intent) ends the loop early.
		for (int n = 0; n < 8 && activity != null; n++) {
			home |= activity instanceof DSA_launcher;
			// This removes the intent from the shadow's queue, so each started activity is
			// followed once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Home is pressed only while home is false. Example: HiveLauncher starts nothing, Home
			// resolves to DSA_launcher, home becomes true, and if DSA_launcher starts nothing the
			// loop stops.
			if (next == null && !home) {
				System.out.println(">>> nothing started; pressing Home");
				next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
			}
			activity = next == null ? null : start(next);
		}
		assertTrue("home activity DSA_launcher not reached", home);
	}

	/**
	 * Explicit intents are used as they are. Implicit ones go through resolveActivity, and null is
	 * returned when nothing matches.
	 */
	private Activity start(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println(">>> started, unresolved: " + intent);
				return null;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		System.out.println(">>> started " + intent + " -> " + component.getClassName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		show(activity);
		return activity;
	}

	/** Lets background loaders finish and the main looper run what they posted. */
	private static void settle() throws InterruptedException {
		// 20 rounds of 50 ms take about a second. Each sleep lets other threads run, and each
		// idle() runs whatever they have posted to the main looper by then.
		for (int n = 0; n < 20; n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void show(Activity activity) {
		System.out.println("=== screen " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finishing)" : ""));
		dump(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed or already printed dialog is skipped, so only a newly shown one is described
		// under this screen.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			System.out.println("=== dialog over " + activity.getClass().getSimpleName());
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("  title: " + shadowOf(alert).getTitle());
				System.out.println("  message: " + shadowOf(alert).getMessage());
				// Only buttons that are present and VISIBLE are printed, so an alert with just a
				// positive button lists one line.
				for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
					Button button = alert.getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) {
						System.out.println("  button: " + button.getText());
					}
				}
			}
			dump(dialog.getWindow().getDecorView(), "  ");
		}
	}

	/** One line per view: class, id name, text, visibility; a hidden view's children are left out. */
	private static void dump(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// getResourceEntryName throws for an id with no resource entry. The catch then
				// prints the raw number instead.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString().replace('\n', ' ');
			// Newlines become spaces and text longer than 80 characters is cut to its first 80
			// plus "...", keeping each view on one printed line.
			line.append(" \"").append(text.length() > 80 ? text.substring(0, 80) + "..." : text).append('"');
		}
		line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE ? " [invisible]" : " [gone]");
		System.out.println(line);
		// Recursion adds two spaces of indent per level, so the printed tree shows nesting.
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			ViewGroup group = (ViewGroup) view;
			for (int n = 0; n < group.getChildCount(); n++) {
				dump(group.getChildAt(n), indent + "  ");
			}
		}
	}
}
