/*
 * Builds the entries of the pattern settings screen and displays them in a list. load creates the
 * entries: three profile pattern setters, an invisible-pattern checkbox that reflects
 * ProfilePrefs, and two entries that explain the home key and system lock settings. onPostExecute
 * receives that list, inflates a list layout, installs it as the helper's view and binds a
 * PatternListAdapter that gets the manage activity.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;

final class PatternMenuLoader extends com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask {


    private DSA_managePatterns manageActivity;
    private PatternCommand currentItem;
    private final int index;

    PatternMenuLoader(DSA_managePatterns patternsActivity, ActivityHelper helper, int index) {
        super(helper);

        manageActivity = patternsActivity;
        this.index = index;
    }

    @Override
    public final Object load(ActivityHelper helper) {
        ArrayList<PatternCommand> commands = new ArrayList<>();


        // currentItem is reused for each entry in turn; descriptions are set on some entries only.
        currentItem = new PatternCommand(PatternOption.SET_PROFILE_ADMIN_PATTERN, "Admin Profile Pattern");
        currentItem.setDescription("Set Pattern");
        commands.add(currentItem);

        currentItem = new PatternCommand(PatternOption.SET_PROFILE_1_PATTERN, "Work Profile Pattern");
        commands.add(currentItem);

        currentItem = new PatternCommand(PatternOption.SET_PROFILE_2_PATTERN, "Kids Profile Pattern");
        commands.add(currentItem);

        currentItem = new PatternCommand(PatternOption.INVISIBLE_PATTERNS,  "Invisible Pattern");
        currentItem.enableCheckbox();
        // Checked when patterns are not visible, the same preference DSA_patternLock.onCreate
        // turns into stealth mode.
        currentItem.setChecked(!ProfilePrefs.isVisiblePatterns(manageActivity.context));
        currentItem.setDescription("General Settings");
        commands.add(currentItem);

        currentItem = new PatternCommand(PatternOption.HOME_KEY_SETTING,  "Home Key setting");
        // Inserts the app name from resources into the description.
        currentItem.setDescription("Set \"" + manageActivity.context.getString(R.string.app_name) +
                "\" as default to prevent unlocking phone by pressing home key");
        commands.add(currentItem);

        currentItem = new PatternCommand(PatternOption.TURN_OFF_SYS_LOCK,  "Turn off system lock");
        currentItem.setDescription("Set screen lock as \"None\" to prevent showing double lock");
        commands.add(currentItem);

        return commands;
    }

    @Override
    protected final void onPostExecute(Object data) {
        // The data is the list returned by load; the cast is unchecked.
        ArrayList<PatternCommand> commands = (ArrayList<PatternCommand>) data;
        super.onPostExecute(commands);

        LayoutInflater inflater = manageActivity.activity.getLayoutInflater();
        // When no list arrives, nothing is displayed and the current view is kept.
        if (commands != null) {

            PatternListAdapter mAdapter = new PatternListAdapter(manageActivity.helper, commands, manageActivity);

            ViewGroup v =  (ViewGroup) inflater.inflate(R.layout.pg_list_view, null);

            manageActivity.helper.setView(v);
            ListView lv = (ListView) v.findViewById(R.id.pg_lv_lv_main);
            lv.setAdapter(mAdapter);
            lv.scrollTo(0, 0);
            // The cache color hint matches the black background, so ListView's scroll fading uses
            // the same color.
            lv.setBackgroundColor(Color.parseColor("#000000"));
            lv.setCacheColorHint(Color.parseColor("#000000"));

            // The divider drawable and its height both come from resources.
            lv.setDivider(manageActivity.context.getResources().getDrawable(R.drawable.settings_divider));
            lv.setDividerHeight(manageActivity.context.getResources().getDimensionPixelSize(R.dimen.dimen1dp));
        }

    }
}
