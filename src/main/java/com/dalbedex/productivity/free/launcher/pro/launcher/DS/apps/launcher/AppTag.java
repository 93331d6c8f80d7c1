/*
 * View holder that getView stores in each row's tag. cellInfo starts as a new CellInfo for every
 * holder.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppTag {
    public  ImageView icon;
    public  TextView title;
    public  ViewGroup root;
    
    public CellInfo cellInfo = new CellInfo();
}
