/*
 * Persists which app or widget occupies each desktop slot, as rows of ProfileSettingsTable keyed
 * by profile number, a key string and an integer slot value. Page slots use the key
 * DESKTOP_SLOT_PAGE_ followed by the page number, and favorite slots use the fixed key
 * FAV_APP_SLOT. Each row also holds a label, an activity class, a package and a JSON data object.
 * All writers go through saveSlot, while the query methods return a table already selected, for
 * the caller to step through with moveNext.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DesktopSlotStore extends DataRecord {
    public DesktopSlotStore(ActivityHelper h) {
        super(h);
    }

    /**
     * Reads the widget id that saveWidgetOnPage stores in a row's JSON data. It gives -1 when the
     * key is absent, as it is in plain app rows.
     */
    public static int getWidgetId(JSONObject jObj){
        return jObj.optInt("DS_WIDGET_ID", -1);
    }

    /**
     * Page 2 gives DESKTOP_SLOT_PAGE_2. The page number is part of the key, not of the stored
     * value.
     */
    private static String slotPageKey(int page){
        return "DESKTOP_SLOT_PAGE_" + page;
    }

    /**
     * If a row already exists for profile, key and value, it is updated by its row id with the
     * values put above; otherwise a new row is inserted.
     */
    private void saveSlot(int profileNum, String key, int value,
                          String appLabel, String appClass, String appPackage, Object dataValue) {
        ProfileSettingsTable table = new ProfileSettingsTable(host);

        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("profileNum", profileNum);
        filter.put("key", key);
        filter.put("value", value);

        // The row fields are staged after the select, on the same table object, so the same values
        // serve both the update branch and the insert branch.
        table.selectByFilter(filter);

        table.putValue("p_appLabel", (Object) appLabel);
        table.putValue("p_appClass", (Object) appClass);
        table.putValue("p_appPackage", (Object) appPackage);
        table.putValue("p_data", dataValue);

        if(table.moveNext()){
            HashMap<String, Object> filter2 = new HashMap<String, Object>();

            // The update targets the row id read from the first matching row.
            filter2.put("ids", table.stripPrefix("p_id").getValue());
            table.updateRows(filter2);
        } else {
            // Key columns are written only for a new row; an update leaves the row's profile, key
            // and value as they were.
            table.putValue("p_profileNum", Integer.valueOf(profileNum));
            table.putValue("p_key", (Object) key);
            table.putValue("p_value", Integer.valueOf(value));
            table.insertRow();
        }
    }



    /**
     * Returns the rows for one favorite slot; SlotAppLoader iterates them with moveNext.
     */
    public ProfileSettingsTable queryFavSlot(int profileNum, int slotValue) {
        ProfileSettingsTable favTable = new ProfileSettingsTable(host);
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("profileNum", profileNum);
        filter.put("key", "FAV_APP_SLOT");
        filter.put("value", slotValue);

        favTable.selectByFilter(filter);
        return favTable;
    }


    /**
     * Removes the rows for the page key and value.
     */
    public void updatePageSlot(int profileNum, int slotToRemove, int entryIdx) {
        // slotToRemove supplies the page part of the key and entryIdx the slot value, matching how
        // saveAppOnPage stores them.
        String key = slotPageKey(slotToRemove);

        ProfileSettingsTable table = new ProfileSettingsTable(host);

        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("profileNum", profileNum);
        filter.put("key", key);
        filter.put("value", entryIdx);

        table.deleteRows(filter);
    }

    public void saveWidgetOnPage(int profileNum, int pageNum, int slotValue,
                          int widgetId, String widgetLabel, String wdgCls, String widgetPkg, JSONObject jData){
        // The stored data holds the widget id, and saveAppOnPage then adds the page number to it.
        JSONObject jsonInner = new JSONObject();
        try{
            jsonInner.put("DS_WIDGET_ID", widgetId);
        } catch (JSONException jsonEx){
            jsonEx.getMessage();
        }

        saveAppOnPage(profileNum, pageNum, slotValue, widgetLabel, wdgCls, widgetPkg, jsonInner);
    }

    public void saveAppOnPage(int profileNum, int pageNum, int slotValue,
                              String appLabel, String appCls, String appPkg, JSONObject jData) {

        String key = slotPageKey(pageNum);

        // A null data object is replaced so that the page number can always be added.
        if(null == jData)
            jData = new JSONObject();

        try {
            // Page 2, slot 3 is stored under key DESKTOP_SLOT_PAGE_2 with value 3, and PAGE_NUM 2
            // inside the data.
            jData.put("PAGE_NUM", pageNum);
        } catch (JSONException jsonEx){
            jsonEx.getMessage();
        }

        saveSlot(profileNum, key, slotValue, appLabel, appCls, appPkg, jData);
    }

    public void saveFavApp(int profileNum, int slotNum, String appLabel,
                                String appCls, String appPkg, JSONObject jData){

        String key = "FAV_APP_SLOT";
        // Favorite rows always store an empty JSON object as their data.
        saveSlot(profileNum, key, slotNum, appLabel, appCls, appPkg, new JSONObject());
    }

    /**
     * Selects, without changing them, the same rows that updatePageSlot would delete for these
     * arguments.
     */
    public ProfileSettingsTable queryPageSlot(int profileNum, int slotToRemove, int entryIdx) {
        String key = slotPageKey(slotToRemove);

        ProfileSettingsTable slotTable = new ProfileSettingsTable(host);
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("profileNum", profileNum);
        filter.put("key", key);
        filter.put("value", entryIdx);
        slotTable.selectByFilter(filter);
        return slotTable;
    }
}
