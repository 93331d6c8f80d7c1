/*
 * Mutable cell record. cellX and cellY start at -1 and occupied starts false until code assigns
 * them.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_CellLayout;

public final class CellInfo {
	
    public DSV_CellLayout cell;
    public boolean occupied = false;
    public int cellX = -1;
    public int cellY = -1;
    
}
