/*
 * Maps the profileapps table, which holds per-profile allow or deny rules for app classes, onto
 * the DataRecord cursor. Callers stage column values with putValue and then run insertRow or
 * updateRows, or they run selectByFilter and walk the result with moveNext while reading columns
 * through stripPrefix. Both filter methods build a where clause from the known keys of a HashMap
 * through whereBuilder. Reads match rows of any domainId, while updates reach only domainId 1.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.data.ValueWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProfileAppsTable extends DataRecord implements Cloneable {

    public ProfileAppsTable(ActivityHelper helper) {
        super(helper);
    }

    /**
     * Drops the table, and every rule in it, before creating it again. appLabel, appPackage and
     * appClass are NOT NULL with no default, so each insert must stage all three, as
     * ProfilePrefs.saveAppRule does.
     */
    public final void recreateTable() {
        this.executor.execute("DROP TABLE IF EXISTS profileapps");
        String ddl = ("CREATE TABLE ")
                .concat("profileapps")
                .concat(" ( ")
                .concat("id INTEGER PRIMARY KEY AUTOINCREMENT").concat(",")
                .concat("ipAddress TEXT NOT NULL  DEFAULT '127.0.0.1'").concat(",")
                .concat("uId INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("domainId INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("profileNum INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("status TEXT NOT NULL DEFAULT 'allow'").concat(",")
                .concat("appLabel TEXT NOT NULL").concat(",")
                .concat("appPackage TEXT NOT NULL").concat(",")
                .concat("appClass TEXT NOT NULL").concat(",")
                .concat("data TEXT NULL ").concat(",")
                .concat("createDate INTEGER NOT NULL  DEFAULT 0").concat(",")
                .concat("modifyDate INTEGER NOT NULL  DEFAULT 0 ")
                .concat(" ); ");
        this.executor.execute(ddl);
    }

    /**
     * Stages a value for the next insert or update; callers use p_-prefixed column names, for
     * example p_status for the status column.
     */
    public final void putValue(String key, Object value) {
        super.put(this, "profileapps", key, value);
    }

    /**
     * The where clause reads only the filter keys ids, status, profileNum, appLabel, appPackage
     * and appClass. An empty map gives a null clause and so selects every row. The whole map is
     * also passed on to queryPage.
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
        cols.add("data");
        cols.add("createDate");
        cols.add("modifyDate");
        String where;
        if (filter.size() > 0) {
            // Each append call receives the clause built so far; the first passes null to start a
            // new one.
            Object ids = whereBuilder.getValue(filter, "ids");
            where = whereBuilder.append(null, ids, "id", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "status"), "status", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "profileNum"), "profileNum", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appLabel"), "appLabel", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appPackage"), "appPackage", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appClass"), "appClass", "profileapps");
        } else {
            where = null;
        }
        super.queryPage("profileapps", cols, where, null, null, null, filter);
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
     * Reads a column of the current row by its p_-prefixed name, e.g. p_status; callers read it
     * only after moveNext has returned true.
     */
    public final ValueWrapper stripPrefix(String column) {
        return super.getField(this, "profileapps", column);
    }

    /**
     * Every inserted row is stamped with domainId 1 and uId 1. updateRows relies on domainId 1 to
     * match it.
     */
    public final long insertRow() {
        this.putValue("p_domainId", 1);
        this.putValue("p_uId", 1);
        return super.insert(this, "profileapps");
    }

    /**
     * Rows with the given id and domainId 1 receive the
     * values staged with putValue. The domainId condition is always appended, even when the filter
     * is empty. appLabel is not a filter key here.
     */
    public final int updateRows(HashMap filter) {
        String where = null;
        if (filter.size() > 0) {
            // saveAppRule passes only ids, so in practice the update touches the single row it has
            // just read, provided that row has domainId 1.
            Object ids = whereBuilder.getValue(filter, "ids");
            where = whereBuilder.append(null, ids, "id", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "status"), "status", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "profileNum"), "profileNum", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appPackage"), "appPackage", "profileapps");
            where = whereBuilder.append(where, whereBuilder.getValue(filter, "appClass"), "appClass", "profileapps");
        }
        return super.update(this, "profileapps", whereBuilder.append(where, Integer.valueOf(1), "domainId", "profileapps"));
    }
}
