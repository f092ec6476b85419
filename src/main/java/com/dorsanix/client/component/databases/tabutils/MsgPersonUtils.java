/*
 * Stores personal chat messages in a greenDAO table and scopes them to the logged-in user, whose
 * id is read from the "imLoginInfo" object saved through SpUtils. New messages get that id as
 * OwnerId on insert, and queryDeviceByTypeId filters on it when paging through the messages of one
 * conversation partner. insertByLable uses UserID plus TimMessage as a natural key and either
 * updates the matching row or inserts a new one. Bulk updates run all updateDevice calls inside a
 * single daoSession transaction. The other methods wrap delete, delete-all and load-all calls and
 * catch their own exceptions, returning false when those calls fail.
 */
package com.dorsanix.client.component.databases.tabutils;

import android.database.Cursor;
import android.util.Log;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.ImLoginBean;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.databases.MsgPersonalEntityDao;
import com.dorsanix.client.component.databases.bean.MsgPersonalEntity;
import com.dorsanix.client.component.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgPersonUtils {
    private MsgPersonalEntityDao msgPersonalEntityDao;
    private DaoSession daoSession;

    private MsgPersonUtils() {
        msgPersonalEntityDao = DorsanixCloudApplication.getDaoSession().getMsgPersonalEntityDao();
        daoSession = DorsanixCloudApplication.getDaoSession();
    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization builds the single instance thread-safely without explicit locking.
     */
    private static final class MsgPersonUtilsHolder {
        private static final MsgPersonUtils holder = new MsgPersonUtils();
    }

    public static MsgPersonUtils getInstance() {
        return MsgPersonUtilsHolder.holder;
    }

    /**
     * 插入一条记录，并设置当前登录用户为所有者。
     */
    public synchronized boolean insert(MsgPersonalEntity entity) {
        boolean flag = false;
        // When no login info is stored, the entity is inserted with whatever OwnerId it already
        // carries, so queryDeviceByTypeId will not find it for the current user unless that value
        // matches.
        ImLoginBean.ServiceResultBean serviceResultBean = SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class);
        if (serviceResultBean != null){
            entity.setOwnerId(serviceResultBean.getUserId());
            Log.i("userId---", serviceResultBean.getUserId());
        }
        if (entity != null) {
            long result = msgPersonalEntityDao.insert(entity);
            // greenDAO's insert returns the new row id, so any value other than -1 counts as
            // success (for example 42 gives true).
            flag = result == -1 ? false : true;
        } else {
            long result = msgPersonalEntityDao.insert(entity);
            flag = result == -1 ? false : true;
        }
        return flag;
    }

    /**
     * Matches an existing row on UserID and TimMessage. A match is overwritten field by field and
     * saved with updateDevice, keeping its id, OwnerId and Json. With no match the entity is
     * inserted as given, without the OwnerId stamping done in insert.
     */
    public synchronized boolean insertByLable(MsgPersonalEntity entity) {
        MsgPersonalEntity unique = msgPersonalEntityDao.queryBuilder().where(MsgPersonalEntityDao.Properties.UserID.eq(entity.getUserID()), MsgPersonalEntityDao.Properties.TimMessage.eq(entity.getTimMessage())).build().unique();
        if (unique != null) {
            unique.setUserID(entity.getUserID());
            unique.setMsgID(entity.getMsgID());
            unique.setMsgType(entity.getMsgType());
            unique.setText(entity.getText());
            unique.setIsSelf(entity.getIsSelf());
            unique.setNickName(entity.getNickName());
            unique.setFaceUrl(entity.getFaceUrl());
            unique.setTimMessage(entity.getTimMessage());
            return updateDevice(unique);
        } else {
            long result = msgPersonalEntityDao.insert(entity);
            return result == -1 ? false : true;
        }
    }

    /**
     * Each entity must already have a row id, because updateDevice only updates and never inserts.
     */
    public boolean insertMultDevices(final List<MsgPersonalEntity> entities) {
        boolean flag = false;
        try {
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MsgPersonalEntity entity : entities) {
                        updateDevice(entity);
                    }
                }
            });
            // Returns true whenever runInTx completes; exceptions thrown by a single update are
            // caught inside updateDevice and do not reach this catch.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 更新单个数据
     */
    public synchronized boolean updateDevice(MsgPersonalEntity entity) {
        boolean flag = false;
        try {
            msgPersonalEntityDao.update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 按用户ID删除记录
     */
    public boolean deleteDeviceEvent(MsgPersonalEntity messageEvent) {
        boolean flag = false;
        try {
            // unique() gives null when no row has this UserID and throws when several do; the
            // throw is caught below and the method returns false.
            MsgPersonalEntity unique = msgPersonalEntityDao.queryBuilder().where(MsgPersonalEntityDao.Properties.UserID.eq(messageEvent.getUserID())).build().unique();
            msgPersonalEntityDao.delete(unique);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 按用户ID删除记录
     */
    public boolean deleteDeviceKey(MsgPersonalEntity messageEvent) {
        boolean flag = false;
        try {
            // Same lookup and delete as deleteDeviceEvent: the row is found only by the argument's
            // UserID, and the argument's other fields are ignored.
            MsgPersonalEntity unique = msgPersonalEntityDao.queryBuilder().where(MsgPersonalEntityDao.Properties.UserID.eq(messageEvent.getUserID())).build().unique();
            msgPersonalEntityDao.delete(unique);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除表中所有数据
     */
    public synchronized boolean deleteAll() {
        boolean flag = false;
        try {

            // Clears the whole table for every owner, not only the logged-in user's rows.
            daoSession.deleteAll(MsgPersonalEntity.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 查询所有记录
     */
    public List<MsgPersonalEntity> queryAllDevices() {
        // Returns the rows of all owners without filtering.
        return daoSession.loadAll(MsgPersonalEntity.class);
    }

    /**
     * 分页查询当前登录用户与指定用户的消息记录
     */
    public List<MsgPersonalEntity> queryDeviceByTypeId(String storeId, int pageSize, boolean isloadMore, long msgID) {
        Cursor cursor = null;
        // storeId is matched against USER_ID (the conversation partner) and the logged-in user's
        // id against OWNER_ID, so each account sees only the rows it owns.
        ImLoginBean.ServiceResultBean serviceResultBean = SpUtils.getObject("imLoginInfo", ImLoginBean.ServiceResultBean.class);
        if (serviceResultBean != null) {
            String userId = serviceResultBean.getUserId();
            String sql = "";
            // Paging is keyed on the row _id, not on an offset: with isloadMore, msgID 120 and
            // pageSize 20 the query returns up to 20 rows with _id 119 downward, newest first. The
            // first page takes the highest _ids.
            if (isloadMore) {
                sql = "select * from dorsanix_msgperson_entity where _id < " + msgID + " and USER_ID = ?  and OWNER_ID = ? order by _id desc limit " + pageSize;
            } else {
                sql = "select * from dorsanix_msgperson_entity where USER_ID = ?  and OWNER_ID = ? order by _id desc limit " + pageSize;
            }
            cursor = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(storeId), String.valueOf(userId)});

            // Column indexes are resolved once from the DAO's property metadata before the loop,
            // so the rows are read by column name and not by table order.
            int iID = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.Id.columnName);
            int iUserID = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.UserID.columnName);
            int iMsgID = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.MsgID.columnName);
            int iMsgType = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.MsgType.columnName);
            int iText = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.Text.columnName);
            int iIsSelf = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.IsSelf.columnName);
            int iNickName = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.NickName.columnName);
            int iFaceUrl = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.FaceUrl.columnName);
            int iTimMessage = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.TimMessage.columnName);
            int iJson = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.Json.columnName);
            int iOwnerId = cursor.getColumnIndex(MsgPersonalEntityDao.Properties.OwnerId.columnName);

            List<MsgPersonalEntity> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                MsgPersonalEntity bean = new MsgPersonalEntity();
                bean.setId(cursor.getLong(iID));
                bean.setUserID(cursor.getString(iUserID));
                bean.setMsgID(cursor.getString(iMsgID));
                bean.setMsgType(cursor.getString(iMsgType));
                bean.setText(cursor.getString(iText));
                // IsSelf is stored as an integer column and read back as true for any nonzero
                // value.
                bean.setIsSelf(cursor.getShort(iIsSelf) != 0);
                bean.setOwnerId(cursor.getString(iOwnerId));
                bean.setNickName(cursor.getString(iNickName));
                bean.setFaceUrl(cursor.getString(iFaceUrl));
                bean.setTimMessage(cursor.getLong(iTimMessage));
                bean.setJson(cursor.getString(iJson));
                list.add(bean);
            }
            cursor.close();
            return list;
        } else {
            // Without stored login info an empty, modifiable list is returned and no query runs.
            return new ArrayList<>();
        }
    }
}
