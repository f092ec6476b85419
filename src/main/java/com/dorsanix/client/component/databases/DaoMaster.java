/*
 * Ties the five entity DAOs to one database at schema version 1: the constructor registers each
 * DAO class, newSession hands out sessions over that registry, and OpenHelper builds the tables on
 * first open. DevOpenHelper handles a version rise by dropping every table and creating it again,
 * so stored rows are lost on upgrade.
 */
package com.dorsanix.client.component.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Creates the schema and the sessions of the client database, in the shape greenDAO generates. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper drop and rebuild all five tables on the next open,
     * losing their rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false the create statement fails on a table that already exists; OpenHelper
     * passes false because onCreate runs only on a new database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JSProtocolExecuteResultEntityDao.createTable(db, ifNotExists);
        MsgPersonalEntityDao.createTable(db, ifNotExists);
        LocalZipEntityDao.createTable(db, ifNotExists);
        LogEntityDao.createTable(db, ifNotExists);
        WebVersionEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        JSProtocolExecuteResultEntityDao.dropTable(db, ifExists);
        MsgPersonalEntityDao.dropTable(db, ifExists);
        LocalZipEntityDao.dropTable(db, ifExists);
        LogEntityDao.dropTable(db, ifExists);
        WebVersionEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A new entity needs its DAO here and in both table methods; otherwise its config or its
        // table is missing.
        registerDaoClass(JSProtocolExecuteResultEntityDao.class);
        registerDaoClass(MsgPersonalEntityDao.class);
        registerDaoClass(LocalZipEntityDao.class);
        registerDaoClass(LogEntityDao.class);
        registerDaoClass(WebVersionEntityDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes an entity loaded twice by one session come back as the same object
        // while that session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** Drops all tables on an upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping comes first because the tables are then created without IF NOT EXISTS,
            // which would fail over live tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
