/*
 * Maps the profilesettings table, a key/value store of per-profile settings, onto the DataRecord
 * cursor. Values are staged with putValue and written by insertRow or updateRows; selectByFilter
 * loads rows that moveNext steps through and stripPrefix reads. selectByFilter, updateRows and
 * deleteRows build their where clause from a HashMap in the same way through whereBuilder. Only
 * the two write methods add domainId 1, so a select can return rows they cannot change.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.data.ValueWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProfileSettingsTable extends DataRecord implements Cloneable {

    public ProfileSettingsTable(ActivityHelper helper) {
        super(helper);
    }

    /**
     * Drops every stored setting before creating the table again. key and value are NOT NULL with
     * no defaults, so each insert must stage both. status defaults to allow, which
     * ProfilePrefs.getWallpaper filters on.
     */
    public final void recreateTable() {
        this.executor.execute("DROP TABLE IF EXISTS profilesettings");
        String ddl = ("CREATE TABLE ")
                .concat("profilesettings")
                .concat(" ( ")
                .concat("id INTEGER PRIMARY KEY AUTOINCREMENT").concat(",")
                .concat("ipAddress TEXT NOT NULL  DEFAULT '127.0.0.1'").concat(",")
                .concat("uId INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("domainId INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("profileNum INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("status TEXT NOT NULL DEFAULT 'allow'").concat(",")
                .concat("appLabel TEXT NULL").concat(",")
                .concat("appPackage TEXT NULL").concat(",")
                .concat("appClass TEXT NULL").concat(",")
                .concat("key TEXT NOT NULL").concat(",")
                .concat("value TEXT NOT NULL").concat(",")
                .concat("data TEXT NULL ").concat(",")
                .concat("createDate INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("modifyDate INTEGER NOT NULL  DEFAULT 0 ")
                .concat(" ); ");
        this.executor.execute(ddl);
    }

    /**
     * Stages a value for the next insert or update under a p_-prefixed name, e.g. p_value for the
     * value column.
     */
    public final void putValue(String key, Object value) {
        super.put(this, "profilesettings", key, value);
    }

    /**
     * Adds key and value to the keys ProfileAppsTable filters on, so a lookup such as {profileNum:
     * 2, key: DESKTOP_PAGE_COUNT} gives conditions on both columns. An empty map selects every row
     * through a null clause, and the map also goes to queryPage.
     */
    public final void selectByFilter(HashMap filter) {
        ArrayList cols = new ArrayList();
        cols.add("id");
        cols.add("domainId");
        cols.add("uId");
        cols.add("profileNum");
        cols.add("status");
        cols.add("appLabel");
        cols.add("appPackage");
        cols.add("appClass");
        cols.add("key");
        cols.add("value");
        cols.add("data");
        cols.add("createDate");
        cols.add("modifyDate");
        String where;
        if (filter.size() > 0) {
            // The clause is passed through each append in turn, starting from null.
            Object ids = whereBuilder.getValue(filter, "ids");
            where = whereBuilder.append(null, ids, "id", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "status"), "status", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "profileNum"), "profileNum", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appLabel"), "appLabel", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appPackage"), "appPackage", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appClass"), "appClass", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "key"), "key", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "value"), "value", "profilesettings");
        } else {
            where = null;
        }
        super.queryPage("profilesettings", cols, where, null, null, null, filter);
    }

    @Override
    public final boolean moveNext() {
        return super.moveNext();
    }

    @Override
    public final void reset() {
        super.reset();
    }

    /**
     * Reads the current row's column by its p_-prefixed name, e.g. p_profileNum; callers convert
     * the ValueWrapper with toInt or toString.
     */
    public final ValueWrapper stripPrefix(String column) {
        return super.getField(this, "profilesettings", column);
    }

    /**
     * domainId 1 and uId 1 are always stamped. updateRows and deleteRows only match rows with
     * domainId 1.
     */
    public final long insertRow() {
        this.putValue("p_domainId", 1);
        this.putValue("p_uId", 1);
        return super.insert(this, "profilesettings");
    }

    /**
     * This calls update and writes the staged putValue values to the matching
     * rows. It always adds domainId = 1. appLabel cannot be filtered here.
     */
    public final int updateRows(HashMap filter) {
        // With an empty filter the clause starts as null and only the domainId condition applies,
        // so every row with domainId 1 gets the staged values.
        String where = null;
        if (filter.size() > 0) {
            // writeSetting passes only ids, so the update is aimed at the single row it has just
            // selected.
            Object ids = whereBuilder.getValue(filter, "ids");
            where = whereBuilder.append(null, ids, "id", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "status"), "status", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "profileNum"), "profileNum", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appPackage"), "appPackage", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appClass"), "appClass", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "key"), "key", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "value"), "value", "profilesettings");
        }
        return super.update(this, "profilesettings", whereBuilder.append(where, Integer.valueOf(1), "domainId", "profilesettings"));
    }

    /**
     * This calls delete with the same conditions as updateRows plus domainId =
     * 1, and returns its result.
     */
    public final int deleteRows(HashMap filter) {
        // As with updateRows, an empty filter deletes every row with domainId 1, so pass at least
        // one condition to limit the delete.
        String where = null;
        if (filter.size() > 0) {
            Object ids = whereBuilder.getValue(filter, "ids");
            where = whereBuilder.append(null, ids, "id", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "status"), "status", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "profileNum"), "profileNum", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appPackage"), "appPackage", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appClass"), "appClass", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "key"), "key", "profilesettings");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "value"), "value", "profilesettings");
        }
        return super.delete("profilesettings", whereBuilder.append(where, Integer.valueOf(1), "domainId", "profilesettings"));
    }
}
