/*
 * Places widgets on a workspace whose children form a flat row-major grid of cells. findFreeSlot
 * turns each child into a free or taken flag and searches for a span of free cells. markSlot flips
 * the filled state of the DSV_CellLayout cells an item covers. addWidget swaps the host view into
 * a child index, tags it with a CellSpan, marks its cells and attaches the drag long-click
 * listener.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget;

import android.appwidget.AppWidgetProviderInfo;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.CellSpan;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_CellLayout;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DSV_Workspace;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class WidgetPlacer extends BaseComponent
{
    public WidgetPlacer(ActivityHelper hostCompoent) {
        super(hostCompoent);
    }

    /**
     * Returns the first cell index per row where the item fits on free cells,
     * the one nearest to posRef when posRef is not negative, or -1.
     */
    public static int findFreeSlot(DSV_Workspace workspace, CellSpan itemInfo, final int except, int posRef) {
    	
    	String msg11 = "itemInfo:::" + itemInfo.cellSpanX + "," + itemInfo.cellSpanY;
    	
        // free[i] is true when cell i is a DSV_CellLayout with no content.
        // Any other kind of child counts as taken.
        boolean[] free = new boolean[workspace.getChildCount()];

        // A cell counts as free only if it is a DSV_CellLayout reporting no content. The except
        // index is always forced to taken, so the item being moved can exclude its own old cell.
        for (int i = 0; i < workspace.getChildCount(); i++) {
            free[i] = false;
            if (workspace.getChildAt(i) instanceof DSV_CellLayout) {
            	free[i] = !((DSV_CellLayout)workspace.getChildAt(i)).hasContentState();
            }
            
            if (i == except){
            	free[i] = false;
            }
        }
        String msg;
        for (int i = 0; i < workspace.getRows(); i++) {
        	msg = "";
            for (int j = i * workspace.getColumns(); j < (i + 1) * workspace.getColumns(); j++) {
            	msg += (free[j] ? 0 : 1) + " ";
            }
        }
    	// ret holds the latest fit found. ret2 holds the best fit so far by distance to posRef.
    	// ret is not reset per row, so a row with no fit leaves the previous answer in place.
    	int ret = -1;
    	int ret2 = -1;
        for (int i = 0; i < workspace.getRows(); i++) {
        	msg = "";
            for (int j = i * workspace.getColumns(); j < (i + 1) * workspace.getColumns(); j++) {
            	msg += (free[j] ? 0 : 1) + " ";
            	if(free[j]){
	        		// Check that it fits
	                final int XEnd = (j + itemInfo.cellSpanX - 1);
	                // The item must end in the same row it starts. With 4 columns and cellSpanX 2,
	                // j=2 gives XEnd 3, which fits, while j=3 gives XEnd 4 in the next row and is
	                // skipped.
	                final boolean xFits = (j / workspace.getColumns()) == (XEnd / workspace.getColumns());
	                if (!xFits) {
	                    continue;
	                    
	                }
	                
	                boolean good = true;
	                
	                loop:
	                for(int y=0; y<itemInfo.cellSpanY; y++) {
	                	for(int x2=0; x2<itemInfo.cellSpanX; x2++) {
	                		// Cell x2 columns right and y rows down from j. For example, j=2 with
	                		// 4 columns and a 2x2 span checks cells 2, 3, 6 and 7. A check index
	                		// at or past the child count fails the fit.
	                		int check = j + x2 + (y*workspace.getColumns());
	                		if(check < workspace.getChildCount()) {
	                			
	                			if(check < free.length)
	                			{
	                				
	
	                				msg = "check::" + check + ":::" + free[check];
	                				if( (good == true) && (free[check] == true)) {
	                					good = true;
	                				}
	                				else{
	                					good = false;
	                				}
	                			}
	                			else{
	                				msg = "check::" + check + ":::false";
	                				good = false;
	                			}
	                			
	                		}
	                		else{
	                			good = false;
	                		}
	                		if(!good) {
	                			// Leaves both span loops at the first taken cell. After this, good
	                			// is false and the next candidate j is tried.
	                			break loop;
	                		}
	                	}
	                }
	                
	                if(!good) {
	                    continue;
	                    
	                }
	                else{
	                    ret = j;
	                    // Stops at the leftmost fit in this row. Later columns of the same row are
	                    // never compared.
	                    break;
	                }
        		}
            }
            if(ret >= 0) {
            	if(posRef < 0) {
            		// With no reference position, the first row having any fit wins.
            		break;
            	}
            	else{
            		if((ret2 >= 0)) {
            			msg = "checking:::" + ret2 + ":::" + ret;
            			// On a tie, the later row wins. For example, posRef 9 with fits at 1 and
            			// then 8 gives distances 8 and 1, so 8 is kept.
            			if(Math.abs(posRef - ret) <= Math.abs(posRef - ret2)) {
            				ret2 = ret;
            			}
            		}
            		else{
            			ret2 = ret;
            		}
            		ret = ret2;
            		
            	}
            }
        }
        msg = "workspace found:::" + workspace.getChildCount() + ":::" + ret;
        // Returns -1 when no row had a fit.
        return ret;
    }
    
    
    
    /**
     * Returns the first fit in row order with no excluded cell and no reference position.
     */
    public final int findFirstSlot(DSV_Workspace workspace, CellSpan itemInfo) {
        return findFreeSlot(workspace, itemInfo, -1, -1);
    }
    
    public static void markSlot(DSV_Workspace workspace, CellSpan cell, boolean filled) {
    	String msg11 = "slot:::" + cell.spanX;
    	for (int y = 0; y < cell.cellSpanY; y++) {
            for (int x = 0; x < cell.cellSpanX; x++) {
                int posX = cell.spanX + x;
                int posY = y * workspace.getColumns();
                // The flat index is spanX plus x, plus y times the column count. With spanX 5, 4
                // columns and a 2x2 span, the cells are 5, 6, 9 and 10.
                int pos = posX + posY;
                String msg = filled ? "occupy" : "release";
                msg += " pos:" + pos;
                // Indices past the last child and children that are not DSV_CellLayout are skipped
                // silently.
                if(pos < workspace.getChildCount() && workspace.getChildAt(pos) instanceof DSV_CellLayout) {
                	((DSV_CellLayout)workspace.getChildAt(pos)).setFilled(filled);
                }
            }
        }
    }

    public final boolean addWidget(LauncherScreen controller, DSV_Workspace workspace, AppWidgetProviderInfo appWidget, WidgetHostView hostView, int updatePos) {
        // A negative updatePos leaves the workspace untouched and returns false.
        if(updatePos >= 0) {
            // spanY keeps the page (the workspace's page number); spanX is the flat child index.
            CellSpan itemInfo = new CellSpan(updatePos, workspace.getPageNumber());
    
            itemInfo.setGaps(appWidget.minWidth, appWidget.minHeight);
            itemInfo.setAppWidgetId(hostView.getAppWidgetId());
            	
            // cellSpanX and cellSpanY are derived here from the widget's minimum size and the
            // workspace cell size. markSlot depends on them.
            itemInfo.computeCellSpan(workspace.getCellWidth(), workspace.getCellHeight());
            
            String msg11 = "itemInfo:::" + itemInfo.cellSpanX + "," + itemInfo.cellSpanY;
            
            Utils.logDebug("widget", msg11);
            
            itemInfo.spanX = updatePos;

            hostView.setTag(itemInfo);

            workspace.removeViewAt(updatePos);
            // Removing and re-adding at the same index keeps the flat grid positions that markSlot
            // and findFreeSlot rely on.
            workspace.addView(hostView, updatePos);
            
            (new WidgetPlacer(this.host)).markSlot(workspace, itemInfo, true);

            // Long pressing the placed widget starts a drag and hides the app grid.
            hostView.setOnLongClickListener(new WidgetLongClickListener(this, controller));
            return true;
        }
        return false;
    }
}
