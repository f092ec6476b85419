/*
 * Maps WebVersionEntity objects to and from a three-column SQLite table for greenDAO's
 * AbstractDao: the key plus a SOFTWARE_ID text column and a VERSION text column. bindValues writes
 * the fields into parameters 1 to 3. readKey and readEntity read them back from cursor positions
 * offset to offset+2. updateKeyAfterInsert copies a new row's generated key into the entity.
 */
package com.dorsanix.client.component.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsanix.client.component.databases.bean.WebVersionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WEB_VERSION_ENTITY", in the shape greenDAO generates. */
public class WebVersionEntityDao extends AbstractDao<WebVersionEntity, Long> {

    public static final String TABLENAME = "WEB_VERSION_ENTITY";

    public static class Properties {
        /**
         * Ordinal order 0 to 2 is the column order in createTable and the order the binding and
         * reading code below uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Software_id = new Property(1, String.class, "software_id", false, "SOFTWARE_ID");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
    }

    public WebVersionEntityDao(DaoConfig config) {
        super(config);
    }

    public WebVersionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true skips creation when the table is there; false makes SQLite fail on an
     * existing table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_VERSION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SOFTWARE_ID\" TEXT ," +
                "\"VERSION\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and its rows; a missing table is only tolerated when ifExists is true.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_VERSION_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebVersionEntity entity) {
        // Clearing leaves every slot NULL until bound, so a reused statement keeps no software_id
        // or version from the previous entity when this one has null there.
        stmt.clearBindings();
        Long id = entity.getId();
        // Left NULL when id is null, so SQLite assigns the key of a new row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String software_id = entity.getSoftware_id();
        if (software_id != null) {
            stmt.bindString(2, software_id);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebVersionEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebVersionEntity readEntity(Cursor cursor, int offset) {
        // Both text columns are nullable and checked with isNull; with offset 2, for example,
        // SOFTWARE_ID is read from cursor position 3 and VERSION from position 4.
        return new WebVersionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, WebVersionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftware_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebVersionEntity entity, long rowId) {
        // Gives the just-inserted entity the key SQLite chose, so later update or delete calls on
        // it reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebVersionEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WebVersionEntity entity) {
        // Expects a non-null entity; getKey is the variant that accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
