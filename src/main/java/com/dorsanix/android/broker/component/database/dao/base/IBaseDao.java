/*
 * Declares the data-access operations for entities of type T that BaseDaoImpl implements: row
 * inserts, deletes, updates and queries mapped to objects, schema inspection by table name, and
 * raw SQL batches. Write methods report their outcome as text, such as a row ID, an affected-row
 * count or an error message, while queries return entity lists.
 */
package com.dorsanix.android.broker.component.database.dao.base;

import android.util.Pair;

import com.dorsanix.android.broker.component.database.dao.entity.PragmaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface IBaseDao<T> {
    public String insert(T t);

    public String delete(Serializable id);

    public String deleteByCondition(String condition, String[] conditionvalue);

    public int update(T t, String id);

    public T findVoByID(String id);

    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String orderBy);

    public List<T> findByCondition(String[] fieldvalue, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    public List<T> findAll();

    public List<T> findAll(String clinicId);

    public List<PragmaEntity> getTableStructure(String tableName);

    public List<String> getTableColumns(String tableName);

    public Pair<String, List<String>> getTableColumnsWithPrimaryKeyColumnName(String tableName);

    public List<String> getTableIndexNames(String tableName);

    public boolean isTableExist(String tableName);

    public ArrayList<String> getAllTablesWithinDB();

    public String isDataExistInTable(String tableName, String field, String fieldValue);

    /**
     * Returns null on success, otherwise the message of the statement that failed.
     */
    public String doExecuteSQL(boolean isForeignKeysOFF, String... querys);

    public String doExecuteSQL(boolean isForeignKeysOFF, List<Object[]> bindArgs, String... querys);

    public void clearAllData();
}
