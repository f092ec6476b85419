package com.dorsanix.android.broker.component;

import android.database.Cursor;
import android.util.Base64;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.dorsanix.android.broker.component.database.manage.DBManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.UUID;

/**
 * Opens a fresh broker database for each test the way BerthActivity does (organisation id set,
 * DBManager initialised), with the business tables the server's DDL would create, and calls the
 * broker through CC as the screens do.
 */
final class BrokerTestSupport {
    static final KeyPair RSA_KEYS;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            RSA_KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BrokerTestSupport() {
    }

    /** A new organisation, so a new database file; returns its org id. */
    static String openOrgDatabase() {
        String orgId = UUID.randomUUID().toString().replace("-", "");
        openOrgDatabase(orgId, Base64.encodeToString(RSA_KEYS.getPublic().getEncoded(), Base64.NO_WRAP));
        return orgId;
    }

    /** A fresh database file for the given organisation, with the key change files use. */
    static void openOrgDatabase(String orgId, String rsaPublicKey) {
        DBManager.getInstance().clearCurrentLoginOrgDB();
        BrokerApplication.getAppConfigDataBean().dataOwnerOrgId = orgId;
        BrokerApplication.getAppConfigDataBean().RSA_PUBLIC_KEY = rsaPublicKey;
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
