/*
 * Maps MsgPersonalEntity objects to and from one SQLite table for greenDAO's AbstractDao, with
 * eleven columns in a fixed order. Properties, the CREATE TABLE column list, the bind indexes and
 * the cursor positions all follow that order. As an example, NICK_NAME is ordinal 6, bound at
 * parameter 7 and read at offset+6. The boolean IS_SELF is stored as INTEGER 1 or 0 and turned
 * back into a boolean on read. After an insert the generated row id is copied into the entity, so
 * the same object can be updated or deleted later.
 */
package com.dorsanix.client.component.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorsanix.client.component.databases.bean.MsgPersonalEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "dorsanix_msgperson_entity", in the shape greenDAO generates. */
public class MsgPersonalEntityDao extends AbstractDao<MsgPersonalEntity, Long> {

    /**
     * This name also appears quoted inside the create and drop SQL below; a change to it has to be
     * made in all three places.
     */
    public static final String TABLENAME = "dorsanix_msgperson_entity";

    public static class Properties {
        /**
         * Ordinals 0 to 10 give the column order; the key is the only property that may be null
         * and also identifies the row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property MsgID = new Property(2, String.class, "msgID", false, "MSG_ID");
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        /**
         * The boolean and long properties are primitives, which is why IS_SELF and TIM_MESSAGE are
         * NOT NULL and skip null checks.
         */
        public final static Property IsSelf = new Property(5, boolean.class, "isSelf", false, "IS_SELF");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property FaceUrl = new Property(7, String.class, "faceUrl", false, "FACE_URL");
        public final static Property TimMessage = new Property(8, long.class, "timMessage", false, "TIM_MESSAGE");
        public final static Property Json = new Property(9, String.class, "json", false, "JSON");
        public final static Property OwnerId = new Property(10, String.class, "ownerId", false, "OWNER_ID");
    }

    public MsgPersonalEntityDao(DaoConfig config) {
        super(config);
    }

    public MsgPersonalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true an existing table is left as it is; with false SQLite raises an error
     * if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"dorsanix_msgperson_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT ," +
                "\"MSG_ID\" TEXT ," +
                "\"MSG_TYPE\" TEXT ," +
                "\"TEXT\" TEXT ," +
                "\"IS_SELF\" INTEGER NOT NULL ," +
                "\"NICK_NAME\" TEXT ," +
                "\"FACE_URL\" TEXT ," +
                "\"TIM_MESSAGE\" INTEGER NOT NULL ," +
                "\"JSON\" TEXT ," +
                "\"OWNER_ID\" TEXT);");
    }

    /**
     * Drops the table and every stored message row; with ifExists false a missing table is an
     * error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dorsanix_msgperson_entity\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgPersonalEntity entity) {
        // Every slot starts as NULL, so a text field that is null here is written as NULL rather
        // than as a value left over from the previous entity bound on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL and SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(3, msgID);
        }
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        // The boolean goes into an INTEGER column as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getIsSelf() ? 1L : 0L);
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(8, faceUrl);
        }
        // TIME_MESSAGE is ordinal 8 and binds at slot 9 without a null check, since the field is a
        // primitive long.
        stmt.bindLong(9, entity.getTimMessage());
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            // OWNER_ID is the last ordinal, 10, so it binds at the highest slot, 11.
            stmt.bindString(11, ownerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgPersonalEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgPersonalEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the ordinals; with
        // offset 3, for example, the key comes from cursor position 3 and OWNER_ID from position
        // 13.
        return new MsgPersonalEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
    }

    @Override
    public void readEntity(Cursor cursor, MsgPersonalEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsSelf(cursor.getShort(offset + 5) != 0);
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFaceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimMessage(cursor.getLong(offset + 8));
        entity.setJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwnerId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgPersonalEntity entity, long rowId) {
        // rowId is the key of the inserted row; storing it makes hasKey true and lets later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgPersonalEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MsgPersonalEntity entity) {
        // Requires a non-null entity, while getKey returns null when given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
