/*
 * Maps JSProtocolExecuteResultEntity objects to and from one SQLite table for greenDAO's
 * AbstractDao. Properties gives each field an ordinal and a column, createTable and dropTable
 * manage the schema, bindValues turns an entity into statement parameters, and readKey and
 * readEntity turn cursor rows back into objects. The ordinal, the column order in CREATE TABLE and
 * the bind and read positions must stay aligned: ordinal n is bound at parameter n+1 and read at
 * cursor position offset+n. After an insert the new row id is written back into the entity.
 */
package com.dorsanix.client.component.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsanix.client.component.databases.bean.JSProtocolExecuteResultEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "JS_PROTOCOL_EXECUTE_RESULT_ENTITY", in the shape greenDAO generates. */
public class JSProtocolExecuteResultEntityDao extends AbstractDao<JSProtocolExecuteResultEntity, Long> {

    public static final String TABLENAME = "JS_PROTOCOL_EXECUTE_RESULT_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 is the key; its type is Long so an entity not yet saved can carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sn = new Property(1, String.class, "sn", false, "SN");
        public final static Property ResultData = new Property(2, String.class, "resultData", false, "RESULT_DATA");
        /**
         * Primitive long and int fields cannot be null, which is why their columns are declared
         * NOT NULL and are bound and read without null checks.
         */
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public final static Property UploadFlag = new Property(4, int.class, "uploadFlag", false, "UPLOAD_FLAG");
    }

    public JSProtocolExecuteResultEntityDao(DaoConfig config) {
        super(config);
    }

    public JSProtocolExecuteResultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing when the table is already there; with false
     * SQLite raises an error in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JS_PROTOCOL_EXECUTE_RESULT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SN\" TEXT ," +
                "\"RESULT_DATA\" TEXT ," +
                "\"END_TIME\" INTEGER NOT NULL ," +
                "\"UPLOAD_FLAG\" INTEGER NOT NULL);");
    }

    /**
     * Removes the table and all its rows; with ifExists false, dropping a missing table is an
     * error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JS_PROTOCOL_EXECUTE_RESULT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JSProtocolExecuteResultEntity entity) {
        // A statement can be reused for several entities, so bindings are cleared first; otherwise
        // an entity with sn null, bound after one with sn set, would be written with the earlier
        // sn instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which makes SQLite pick the next key for the new
        // row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
        String resultData = entity.getResultData();
        if (resultData != null) {
            stmt.bindString(3, resultData);
        }
        // END_TIME is ordinal 3, so it binds at parameter 4.
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getUploadFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JSProtocolExecuteResultEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query, or
        // for example 5 when five columns of another table come first, making the key column 5 and
        // END_TIME column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JSProtocolExecuteResultEntity readEntity(Cursor cursor, int offset) {
        return new JSProtocolExecuteResultEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getLong(offset + 3),
            cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, JSProtocolExecuteResultEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResultData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setUploadFlag(cursor.getInt(offset + 4));
    }

    /**
     * rowId is the key SQLite gave the inserted row; storing it in the entity lets later update or
     * delete calls on the same object target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(JSProtocolExecuteResultEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JSProtocolExecuteResultEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences entity, so it expects a non-null argument.
     */
    @Override
    public boolean hasKey(JSProtocolExecuteResultEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
