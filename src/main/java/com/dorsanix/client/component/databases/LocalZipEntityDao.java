/*
 * Maps LocalZipEntity objects to and from one SQLite table for greenDAO's AbstractDao. A row holds
 * an autoincrement key plus four text columns, all of them nullable. On write, bindValues places
 * each field at its ordinal plus one and leaves null fields as NULL. On read, readKey and
 * readEntity take the fields back from the cursor starting at a given offset. updateKeyAfterInsert
 * copies the generated key into the entity, so the same object can later be updated or deleted by
 * key.
 */
package com.dorsanix.client.component.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsanix.client.component.databases.bean.LocalZipEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "LOCAL_ZIP_ENTITY", in the shape greenDAO generates. */
public class LocalZipEntityDao extends AbstractDao<LocalZipEntity, Long> {

    public static final String TABLENAME = "LOCAL_ZIP_ENTITY";

    public static class Properties {
        /**
         * The key has ordinal 0 and column _id; each other property's ordinal is its column's
         * position in CREATE TABLE, and the binding and reading code below relies on that order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Software_id = new Property(2, String.class, "software_id", false, "SOFTWARE_ID");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }

    public LocalZipEntityDao(DaoConfig config) {
        super(config);
    }

    public LocalZipEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, creating a table that already exists makes SQLite raise an error;
     * with true the statement is skipped.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_ZIP_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PATH\" TEXT ," +
                "\"SOFTWARE_ID\" TEXT ," +
                "\"VERSION\" TEXT ," +
                "\"JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table together with its rows.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_ZIP_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalZipEntity entity) {
        // Clearing first turns every slot not bound below into NULL, so no value from an earlier
        // entity survives on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null the key slot stays NULL and SQLite assigns a fresh key on insert;
        // AUTOINCREMENT keeps keys of deleted rows from being handed out again.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String software_id = entity.getSoftware_id();
        if (software_id != null) {
            stmt.bindString(3, software_id);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(5, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalZipEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalZipEntity readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, so a NULL cell yields a null field; for example, a
        // row whose VERSION is NULL gives getVersion() == null.
        return new LocalZipEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
    }

    /**
     * Fills an existing object instead of creating one; all five fields are overwritten, including
     * those that read as null.
     */
    @Override
    public void readEntity(Cursor cursor, LocalZipEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftware_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalZipEntity entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so hasKey reports true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalZipEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalZipEntity entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
