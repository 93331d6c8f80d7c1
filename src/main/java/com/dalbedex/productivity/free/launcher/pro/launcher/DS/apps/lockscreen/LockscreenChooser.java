/*
 * Builds three option rows, each given its type through applyType, then inflates a list page. The
 * page is made the host's view, and the rows are bound to it through LockOptionsAdapter. Only the
 * first row carries a description.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;

/**
 * Settings page listing the lock screen types as radio rows: 0 hive lock, 1 pattern lock, 2 none.
 * LockOptionsAdapter stores the chosen type.
 */
public final class LockscreenChooser extends BaseComponent
{
    public LockscreenChooser(ActivityHelper helper)
    {
        super(helper);
    }

    public final void show()
    {
        ArrayList<LockOption> options = new ArrayList<LockOption>();
        LockOption option = new LockOption("Hive lock");
        option.setDescription("Choose lockscreen");
        option.applyType(context, 0);
        options.add(option);
        option = new LockOption("Pattern lock");
        option.applyType(context, 1);
        options.add(option);
        option = new LockOption("None");
        option.applyType(context, 2);
        options.add(option);

        ViewGroup container = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pg_list_view, null);
        host.setView(container);
        ListView listView = (ListView) container.findViewById(R.id.pg_lv_lv_main);
        listView.setAdapter(new LockOptionsAdapter(host, options));
        // The cache color hint matches the black background, so rows scrolled over it do not flash
        // a different color.
        listView.setBackgroundColor(Color.parseColor("#000000"));
        listView.setCacheColorHint(Color.parseColor("#000000"));
        listView.setDivider(context.getResources().getDrawable(R.drawable.settings_divider));
        // getDimensionPixelSize returns whole pixels already scaled for the display density, so
        // the divider keeps its intended thickness on every screen.
        listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen1dp));
    }
}
