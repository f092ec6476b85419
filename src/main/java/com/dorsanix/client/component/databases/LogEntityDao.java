/*
 * Maps LogEntity objects to and from one SQLite table for greenDAO's AbstractDao. Each row has an
 * autoincrement key, three nullable text columns and a NOT NULL TIME value. bindValues writes a
 * LogEntity into statement parameters in column order. readKey and the two readEntity methods
 * rebuild it from a cursor row at a given offset. updateKeyAfterInsert gives a newly inserted
 * entity its generated key.
 */
package com.dorsanix.client.component.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsanix.client.component.databases.bean.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "LOG_ENTITY", in the shape greenDAO generates. */
public class LogEntityDao extends AbstractDao<LogEntity, Long> {

    public static final String TABLENAME = "LOG_ENTITY";

    public static class Properties {
        /**
         * Property ordinals 0 to 4 equal the column order in createTable; parameter indexes are
         * one higher and cursor positions are offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromType = new Property(1, String.class, "fromType", false, "FROM_TYPE");
        public final static Property Operation = new Property(2, String.class, "operation", false, "OPERATION");
        public final static Property Args = new Property(3, String.class, "args", false, "ARGS");
        /**
         * TIME is a primitive long, so it is never null and its column is NOT NULL.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }

    public LogEntityDao(DaoConfig config) {
        super(config);
    }

    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes the statement a no-op on an existing table; false lets SQLite fail
     * when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FROM_TYPE\" TEXT ," +
                "\"OPERATION\" TEXT ," +
                "\"ARGS\" TEXT ," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists true a missing table is not an error; either way, dropping the table deletes
     * every log row.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Resets all five slots to NULL so a reused statement keeps no value from a previous
        // entity in a slot this one leaves unbound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id keeps slot 1 NULL, so the insert gets a key chosen by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fromType = entity.getFromType();
        if (fromType != null) {
            stmt.bindString(2, fromType);
        }
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(3, operation);
        }
        String args = entity.getArgs();
        if (args != null) {
            stmt.bindString(4, args);
        }
        // getTime() returns a primitive, so TIME is always bound, at slot 5 for ordinal 4.
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        // For offset 0 the fields come from columns 0 to 4; TIME is read with getLong and no
        // isNull check because its column is NOT NULL.
        return new LogEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getLong(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArgs(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // Writes the new row's key into the entity so later update or delete calls on this object
        // reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogEntity entity) {
        // Dereferences entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
