package com.dorsanix.android.broker.component;

import android.database.Cursor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.dorsanix.android.broker.component.database.manage.DBManager;

import java.util.UUID;

/**
 * Opens a fresh broker database for each test the way BerthActivity does (organisation id set,
 * DBManager initialised), with the business tables the server's DDL would create, and calls the
 * broker through CC as the screens do.
 */
final class BrokerTestSupport {
    private BrokerTestSupport() {
    }

    /** A new organisation, so a new database file; returns its org id. */
    static String openOrgDatabase() {
        String orgId = UUID.randomUUID().toString().replace("-", "");
        openOrgDatabase(orgId);
        return orgId;
    }

    /** A fresh database file for the given organisation. */
    static void openOrgDatabase(String orgId) {
        DBManager.getInstance().clearCurrentLoginOrgDB();
        BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = orgId;
        DBManager.getInstance().destroy();
        DBManager.initializeInstance();
        DBManager.getInstance().openDatabase();
    }

    /** Tables that come from the server's structure in the real program. */
    static void createBusinessTables() {
        net.sqlcipher.database.SQLiteDatabase db = DBManager.getInstance().openDatabase();
        db.execSQL("CREATE TABLE registration (id TEXT PRIMARY KEY, name TEXT, status INTEGER, update_time TEXT)");
        db.execSQL("CREATE TABLE prescription (id TEXT PRIMARY KEY, status INTEGER, update_time TEXT)");
    }

    static CCResult call(String action, Object... keysAndValues) {
        CC.Builder builder = CC.obtainBuilder("BrokerComponent").setActionName(action);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addParam((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build().call();
    }

    static String queryOne(String sql, String... args) {
        try (Cursor cursor = DBManager.getInstance().openDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
