package com.dorsanix.android.broker.component.database.dao.base;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.ID;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;
import com.dorsanix.android.broker.component.database.dao.entity.PragmaEntity;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.socket.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseDaoImpl<T> implements IBaseDao<T> {
    /**
     * Connection used by every query here; it is set once in the constructor and is never opened
     * or closed by this class.
     */
    public SQLiteDatabase db;

    public BaseDaoImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public String insert(T t) {
        ContentValues contentValues = new ContentValues();
        // Only non-null Column fields are copied, so columns of null fields take their table
        // default.
        fillColumn(t, contentValues);
        String tableName = getTableName();
        // insert gives the new row ID, or -1 when the row could not be inserted, and that number
        // is returned as text.
        long insert = db.insert(tableName, null, contentValues);
        return String.valueOf(insert);
    }

    /**
     * 根据属性来决定数据库的字段
     */
    private void fillColumn(T t, ContentValues contentValues) {
        // getDeclaredFields sees only fields declared on the entity class itself, so Column fields
        // inherited from a superclass are not written.
        Field[] field = t.getClass().getDeclaredFields();
        for (Field f : field) {
            // Entity fields are usually private, and without this get would throw
            // IllegalAccessException.
            f.setAccessible(true);
            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                String value = column.value();
                try {
                    Object obj = f.get(t);
                    if (obj != null) {
                        // Every value is stored as its toString text, e.g. an Integer 5 becomes
                        // "5", leaving SQLite column affinity to convert it for numeric columns.
                        contentValues.put(value, obj.toString());
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String delete(Serializable id) {
        int i = 0;
        try {
            // Matches on a column literally named id; the result is the count of deleted rows as
            // text, or "-1" when the delete throws.
            i = db.delete(getTableName(), "id = ? ", new String[]{id.toString()});
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        return String.valueOf(i);
    }

    @Override
    public String deleteByCondition(String condition, String[] conditionvalue) {
        int i = 0;
        try {
            // Returns the deleted row count as text, e.g. "3", or "-1" on an exception; a null
            // condition deletes every row.
            i = db.delete(getTableName(), condition, conditionvalue);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        return String.valueOf(i);
    }

    @Override
    public int update(T t, String id) {

        ContentValues values = new ContentValues();
        // Null fields are left out of the values, so their columns keep what is stored rather than
        // being set to NULL.
        fillColumn(t, values);
        // Returns the number of rows changed, which is 0 when no row has that id.
        return db.update(getTableName(), values, "id = ? ", new String[]{id});
    }

    /**
     * 获取标注了 {@link ID} 的字段值
     */
    private String getId(T t) {
        Field[] field = t.getClass().getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true);
            ID id = f.getAnnotation(ID.class);
            if (id != null) {
                try {
                    return f.get(t).toString();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public T findVoByID(String id) {
        // Selects only the Column-mapped columns and keeps the first matching row, or returns null
        // when none match.
        List<T> list = findByCondition(getColumnNames(), " id=?", new String[]{id}, null, null, null);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Delegates with no row limit.
        return findByCondition(fieldvalue,selection,selectionArgs,groupBy,having,orderBy,null);
    }
    @Override
    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,String limit) {

        // Each row becomes a fresh entity from getInstantce filled by fillFields, so the list
        // keeps the cursor's row order and is empty when nothing matches.
        Cursor cursor = db.query(getTableName(), fieldvalue, selection, selectionArgs, groupBy, having, orderBy, limit);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFields(cursor, t);
                list.add(t);
            }
        }
        cursor.close();
        return list;
    }


    @Override
    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String orderBy) {
        // Shorthand with no grouping, having clause or limit.
        return findByCondition(fieldvalue, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public List<T> findAll() {
        // A null projection selects every column, and fillFields then ignores columns that no
        // Column field names.
        Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFields(cursor, t);
                list.add(t);
            }
        }
        cursor.close();
        return list;
    }

    @Override
    public List<T> findAll(String clinicId) {
        // Filters on a clinicId column, so it only works for tables that have one.
        Cursor cursor = db.query(getTableName(), null, " clinicId=? ", new String[]{clinicId}, null, null, null);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFields(cursor, t);
                list.add(t);
            }
        }
        cursor.close();
        return list;
    }

    /*
    填充类属性
     */
    private void fillFields(Cursor cursor, T t) {
        Field[] fields = t.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                String value = column.value();
                // getColumnIndex gives -1 when the column is absent from the result, e.g. left out
                // of a projection, and the field then keeps its constructor value.
                int index = cursor.getColumnIndex(value);
                if (index != -1) {
                    try {
                        Class type = f.getType();
                        // Only String and boxed Integer fields are set; fields of any other type,
                        // including primitive int, are left untouched.
                        if (type == String.class) {
                            String str = cursor.getString(index);
                            f.set(t, str);
                        } else if (type.equals(Integer.class)) {
                            int pi = cursor.getInt(index);
                            f.set(t, pi);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 根据属性来决定数据库的字段
     */
    private String[] getColumnNames() {
        // Builds the projection from a blank entity's Column fields, e.g. fields tagged name and
        // age yield ["name", "age"].
        Field[] field = getInstantce().getClass().getDeclaredFields();
        String tableColumns = "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < field.length; i++) {
            Column column = field[i].getAnnotation(Column.class);
            if (column != null) {
                String value = column.value();
                builder.append(value + ",");
            }
        }
        // Deleting the last character drops the trailing comma before the split; this needs at
        // least one Column field, since an empty builder has no character to delete.
        tableColumns = builder.deleteCharAt(builder.length() - 1).toString();
        return tableColumns.split(",");
    }

    /**
     * 获取对应的表名
     */
    private String getTableName() {
        // A new entity is created on each call just to read its class annotation.
        T t = getInstantce();
        TableName tablename = t.getClass().getAnnotation(TableName.class);
        if (tablename != null) {
            return tablename.value();
        }
        // Returns an empty name when the entity class has no TableName.
        return "";
    }

    /**
     * Creates a blank T from the type argument the runtime subclass gives BaseDaoImpl, e.g.
     * UserDao extends BaseDaoImpl<User> yields new User(). The subclass must extend BaseDaoImpl
     * directly with a concrete class, and T needs an accessible no-argument constructor; when the
     * superclass is not parameterized or instantiation fails, null is returned after printing the
     * trace.
     */
    public T getInstantce() {
        Type type = getClass().getGenericSuperclass();
        if (type != null && type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] type2 = parameterizedType.getActualTypeArguments();
            Class<T> cz = (Class<T>) type2[0];
            try {
                return cz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public List<PragmaEntity> getTableStructure(String tableName) {
        // An empty or null name gives null rather than an empty list.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        List<PragmaEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The name goes into the statement text, so quoteTableName turns it into an escaped
            // string literal first.
            String sql = "PRAGMA table_info(" + quoteTableName(tableName) + ")";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {

                PragmaEntity pragmaEntity = new PragmaEntity();
                int cid_index = cursor.getColumnIndex("cid");
                int name_index = cursor.getColumnIndex("name");
                int type_index = cursor.getColumnIndex("type");
                int notnull_index = cursor.getColumnIndex("notnull");
                int dflt_value_index = cursor.getColumnIndex("dflt_value");
                int pk_index = cursor.getColumnIndex("pk");

                pragmaEntity.setCid(cursor.getInt(cid_index));
                pragmaEntity.setColumnName(cursor.getString(name_index));
                pragmaEntity.setColumnType(cursor.getString(type_index));
                pragmaEntity.setNotNull(cursor.getInt(notnull_index) == 1);
                pragmaEntity.setDefaultValue(cursor.getString(dflt_value_index));
                // pk holds the column's position within the primary key starting at 1, and 0 for
                // other columns, so any value above 0 marks a key member.
                pragmaEntity.setPrimaryKey(cursor.getInt(pk_index) > 0);
                list.add(pragmaEntity);
            }
        } catch (Exception ex) {
            // Errors are logged and the rows read before the failure are returned.
            LogUtil.log("BaseDaoImpl.getTableStructure() error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    @Override
    public List<String> getTableColumns(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "PRAGMA table_info(" + quoteTableName(tableName) + ")";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int name_index = cursor.getColumnIndex("name");
                String columnName = cursor.getString(name_index);
                list.add(columnName);
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.getTableColumns() error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public Pair<String, List<String>> getTableColumnsWithPrimaryKeyColumnName(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        String primaryKeyColumnName = "";
        try {
            String quotedTableName = quoteTableName(tableName);
            String sql = "PRAGMA table_info(" + quotedTableName + ")";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int pk = cursor.getInt(cursor.getColumnIndex("pk"));
                int name_index = cursor.getColumnIndex("name");
                String columnName = cursor.getString(name_index);
                // With a composite key only the column at position 1 is kept; the name stays empty
                // when the table has no primary key.
                if(pk==1) {
                    primaryKeyColumnName = columnName;
                }
                list.add(columnName);
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.getTableColumnsWithPrimaryKeyColumnName() error:" + ex.getMessage());
            // Besides the local log, the failure is sent through OkHttpInterceptor.sendLog at warn
            // level together with the table name.
            OkHttpInterceptor
                    .sendLog("BaseDaoImpl.getTableColumnsWithPrimaryKeyColumnName() error"
                            , "BaseDaoImpl.getTableColumnsWithPrimaryKeyColumnName() error"
                            , "BaseDaoImpl.getTableColumnsWithPrimaryKeyColumnName() error:" + ex.getMessage()
                            , "BaseDaoImpl.getTableColumnsWithPrimaryKeyColumnName():"+tableName
                            , "11111111", "warn");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The pair is built even after an error, holding whatever was read before it.
        return new Pair<String, List<String>>(primaryKeyColumnName, list);
    }

    @Override
    public List<String> getTableIndexNames(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM sqlite_master WHERE type = 'index' AND tbl_name = ?;";
            // tbl_name is bound as a parameter, so only surrounding backticks are stripped and no
            // quoting is added.
            cursor = db.rawQuery(sql, new String[]{unquoteTableName(tableName)});
            while (cursor.moveToNext()) {
                String columnName = cursor.getString(cursor.getColumnIndex("name"));
                list.add(columnName);
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.getTableIndexNames() error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public boolean isTableExist(String tableName) {
        if(TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        boolean result = false;
        try {
            String sql = "SELECT * FROM sqlite_master WHERE type = 'table' AND tbl_name = ?;";
            cursor = db.rawQuery(sql, new String[]{unquoteTableName(tableName)});
            // The table exists when sqlite_master lists at least one row of type table under that
            // name.
            if(cursor!=null
                && cursor.getCount()>0) {
                result = true;
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.isTableExist() error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public ArrayList<String> getAllTablesWithinDB() {
        ArrayList<String> allTableNamesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No filter on the name is applied, so every table sqlite_master lists is returned.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table';", null);
            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int name_index = cursor.getColumnIndex("name");
                    String tableName = cursor.getString(name_index);
                    allTableNamesList.add(tableName);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.getAllTablesWithinDB() error:" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allTableNamesList;
    }

    @Override
    public String isDataExistInTable(String tableName, String field, String fieldValue) {//查询指定表中是否存在该条数据 并返回update_time
        String updateTime = null;
        if(!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(field)){
            // Table and field names go into the SQL text as given, so they must be valid
            // identifiers; only the value is bound.
            String sql = "SELECT update_time FROM "+tableName+" WHERE "+field+" = ?;";
            Cursor cursor = null;
            try {
                    // String.valueOf turns a null fieldValue into the text "null".
                    cursor = db.rawQuery(sql, new String[]{String.valueOf(fieldValue)});
                    if(cursor!=null && cursor.moveToFirst()){
                        updateTime = cursor.getString(0);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return updateTime;
    }

    @Override
    public String doExecuteSQL(boolean isForeignKeysOFF, String... querys) {
        try {
            if (isForeignKeysOFF) {
                db.execSQL("PRAGMA foreign_keys = OFF;");
            }
            // Statements run in order and empty ones are skipped; no transaction is opened here,
            // so statements before a failing one stay applied.
            for (String sql : querys) {
                if (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql);
                }
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.doExecuteSQL() exec SQL【" + querys + "】 error:" + ex.getMessage());
            // The first failure stops the batch and its message is returned; null means every
            // statement ran.
            return ex.getMessage();
        }finally {
            // Checks are switched back on whether or not the batch failed, regardless of their
            // state before the call.
            if (isForeignKeysOFF) {
                try {
                    db.execSQL("PRAGMA foreign_keys = ON;");
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    LogUtil.log("BaseDaoImpl.doExecuteSQL() exec SQL【PRAGMA foreign_keys = ON;】 error:" + ex2.getMessage());
                }
            }
        }
        return null;
    }

    @Override
    public String doExecuteSQL(boolean isForeignKeysOFF, List<Object[]> bindArgs, String... querys) {
        try {
            if (isForeignKeysOFF) {
                db.execSQL("PRAGMA foreign_keys = OFF;");
            }
            for (int i = 0; i < querys.length; i++) {
                String sql = querys[i];
                if (!TextUtils.isEmpty(sql)) {
                    if (bindArgs != null && bindArgs.size() != 0) {
                        // bindArgs must hold one entry per index of querys, and an empty array
                        // runs that statement without bindings, e.g. two statements with bindArgs
                        // [[], [5]] bind 5 only to the second.
                        Object[] objs = bindArgs.get(i);
                        if (objs.length == 0) {
                            db.execSQL(sql);
                        } else {
                            db.execSQL(sql, objs);
                        }
                    } else {
                        db.execSQL(sql);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.log("BaseDaoImpl.doExecuteSQL() exec SQL【" + querys + "】 error:" + ex.getMessage());
            return ex.getMessage();
        } finally {
            if (isForeignKeysOFF) {
                try {
                    db.execSQL("PRAGMA foreign_keys = ON;");
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    LogUtil.log("BaseDaoImpl.doExecuteSQL() exec SQL【PRAGMA foreign_keys = ON;】 error:" + ex2.getMessage());
                }
            }
        }
        return null;
    }

    @Override
    public void clearAllData() {
        // Removes every row of the entity's table but keeps the table itself.
        db.execSQL("DELETE FROM " + getTableName() + ";");
    }

    private static String unquoteTableName(String tableName) {
        // Strips one pair of backticks only when the name both starts and ends with one, e.g.
        // `orders` becomes orders.
        if (tableName.matches("^`.*`$")) {
            return tableName.substring(1, tableName.length() - 1);
        }
        return tableName;
    }

    private static String quoteTableName(String tableName) {
        // Produces a single-quoted literal with embedded quotes doubled, e.g. a'b becomes 'a''b'.
        return "'" + unquoteTableName(tableName).replace("'", "''") + "'";
    }
}
