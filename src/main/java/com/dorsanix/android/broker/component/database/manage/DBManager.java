/*
 * Keeps one process-wide manager for the current organization's SQLCipher database and hands out a
 * single shared connection to it. The file name is an online or test prefix plus the organization
 * id from the app config, and a new DBHelper is made whenever the computed or requested file name
 * changes. openDatabase opens that helper's file writable, retrying on failure, and keeps the
 * connection until destroy. The other methods delete the file, compare its tables with DBHelper's
 * schema map, or copy, zip, encrypt and upload it.
 */
package com.dorsanix.android.broker.component.database.manage;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.ZipUtils;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.config.Constants;
import com.dorsanix.android.broker.component.http.OkHttpInterceptor;
import com.dorsanix.android.broker.component.oss.OssHelper;
import com.dorsanix.android.broker.component.socket.LogUtil;
import com.dorsanix.client.component.utils.DateUtils;
import com.dorsanix.android.broker.component.utils.FileUtils;
import com.dorsanix.android.broker.component.utils.RSAUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.android.broker.component.utils.SqlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

public class DBManager {

    /*
     *机构所有的数据表都放在这个db中
     *正式环境db名称：org_institution_ + 机构id
     *测试环境db名称：test_org_institution_ + 机构id
     * */

    public static final String ONLINE_DB_PREFIX_NAME = "org_institution_";
    public static final String TEST_DB_PREFIX_NAME = "test_org_institution_";
    //数据库文件后缀
    public static final String DB_SUFFIX = ".db";
    /**
     * Number of open attempts in openDatabase; each failure sleeps 1 s, so five failures block the
     * caller, and the manager's lock, for about 5 s.
     */
    public static final int MAX_RETRY_TIMES = 5;
    private static DBManager instance;
    /**
     * Shared by all callers and replaced whenever lastDBFullName changes. openDatabase reuses mdb
     * while it is open, so a replaced helper takes effect only after destroy closes mdb.
     */
    private static DBHelper mdbHelper;
    /**
     * lastDBName has no extension and lastDBFullName has it. For example, online with org id 42
     * they are org_institution_42 and org_institution_42.db.
     */
    private static String lastDBName = "";
    private static String lastDBFullName = "";
    private SQLiteDatabase mdb;
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Computes the name once and then returns the cached value; only initializeInstance recomputes
     * it from the current config.
     */
    public static String getDBName() {
        if (TextUtils.isEmpty(lastDBName)) {
            lastDBName = BrokerApplication.isIsOnlineEnv() ?
                    DBManager.ONLINE_DB_PREFIX_NAME + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId :
                    DBManager.TEST_DB_PREFIX_NAME + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId;
        }
        return lastDBName;
    }

    /**
     * Always recomputes lastDBName from the config, keeps the existing singleton, and builds a new
     * helper only when the resulting file name differs from the last one.
     */
    public static synchronized DBManager initializeInstance() {

        //当前程序使用的数据库前缀名
        lastDBName = BrokerApplication.isIsOnlineEnv() ?
                DBManager.ONLINE_DB_PREFIX_NAME + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId :
                DBManager.TEST_DB_PREFIX_NAME + BrokerApplication.getAppConfigDataBean().dataOwnerOrgId;
        String dbFullName = lastDBName + DB_SUFFIX;
        if (instance == null) {
            instance = new DBManager();
        }
        // After clearCurrentLoginOrgDB sets lastDBFullName to null, this comparison is true, so a
        // fresh helper is built.
        if (!dbFullName.equals(lastDBFullName)) {
            mdbHelper = new DBHelper(BrokerApplication.getApplication(), dbFullName);
        }
        lastDBFullName = dbFullName;
        return instance;
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            initializeInstance();
        }
        return instance;
    }

    /**
     * Switches the helper to another file without touching lastDBName, so getDBName still returns
     * the organization's name afterwards.
     */
    public static synchronized DBManager getInstance(String dbFullName) {
        if (TextUtils.isEmpty(dbFullName)) {
            return getInstance();
        }
        if (instance == null) {
            initializeInstance();
        }
        // Normalizes the name: abc becomes abc.db, and abc.db is left as is.
        if (!dbFullName.endsWith(DBManager.DB_SUFFIX)) {
            //如果不是db后缀，添加db后缀
            dbFullName += DBManager.DB_SUFFIX;
        }
        if (!dbFullName.equals(lastDBFullName)) {
            mdbHelper = new DBHelper(BrokerApplication.getApplication(), dbFullName);
        }
        lastDBFullName = dbFullName;
        return instance;
    }

    /**
     * 获取db
     *
     * @return
     */
    public synchronized SQLiteDatabase openDatabase() {
        // An already open connection is returned as is, so at most one connection is open per
        // manager.
        if (mdb == null || !mdb.isOpen()) {
            int curRetryTimes = 0;
            while (curRetryTimes < MAX_RETRY_TIMES) {
                try {
                    // Passes either an empty string or Constants.Sqlite.DB_ENCRYPTION_KEY,
                    // depending on the isIsDBNoNeedEncrypt flag.
                    mdb = mdbHelper.getWritableDatabase(BrokerApplication.isIsDBNoNeedEncrypt() ? "" : Constants
                            .Sqlite.DB_ENCRYPTION_KEY);
                    // The log replaces the key with asterisks, so the key itself never reaches the
                    // log.
                    LogUtil.log("haha", curRetryTimes + "DBManager initializeInstance" +
                            " openDatabase() password:" + (BrokerApplication.isIsDBNoNeedEncrypt() ?
                            "" :
                            "******") + ";db:" + mdb);
                    break;
                } catch (Exception e) {
                    //暂停1s之后重试
                    try {
                        // An interrupted sleep is only logged, and the next attempt still follows.
                        Thread.sleep(1000);
                    } catch (Exception innerException) {
                        LogUtil.log("haha", curRetryTimes + ":DBManager initializeInstance" +
                                " openDatabase() sleep error:" + innerException.getMessage());
                    }
                    LogUtil.log("haha", curRetryTimes + ":DBManager initializeInstance" +
                            " openDatabase() password:" + (BrokerApplication.isIsDBNoNeedEncrypt() ?
                            "" :
                            "******") + " error:" + e.getMessage());
                    curRetryTimes++;
                }
            }
        }
        // If all five attempts fail, the previous value of mdb comes back: null on first use, so
        // callers must check for null.
        return mdb;
    }

    /**
     * 不关闭db，db一直保持打开
     */
    public synchronized void closeDatabase() {
    }

    /**
     * 释放db，主要用于系统关闭
     */
    public synchronized void destroy() {
        // Only mdb and instance are cleared. The static mdbHelper and lastDBFullName survive, so a
        // later initializeInstance for the same file reuses the old helper.
        LogUtil.log("DBManager.destroy()");
        try {
            // Closing database
            if (mdb != null && mdb.isOpen()) {
                mdb.close();
                mdb = null;
            }
        } catch (Exception e) {
            LogUtil.log("DBManager.closeDatabase() error:" + e.getMessage());
        }
        //不设置为null，再次初始化dbmanager的时候会返回旧的instance
        instance = null;
    }

    /**
     * 清除机构数据库
     *
     * @return
     */
    public synchronized boolean clearCurrentLoginOrgDB() {
        LogUtil.log("DBManager.clearCurrentLoginOrgDB():" + lastDBFullName);
        if (TextUtils.isEmpty(lastDBFullName)) {
            LogUtil.log("DBManager.clearCurrentLoginOrgDB() return:" + lastDBFullName);
            return false;
        }
        destroy();
        // The connection is closed first by destroy; deleteDatabase then removes the file from the
        // app's database directory and reports whether it did.
        boolean result = BrokerApplication.getApplication().deleteDatabase(lastDBFullName);
        LogUtil.log("DBManager.clearCurrentLoginOrgDB() result:" + result);
        // A null name makes isLogicTableExists return false and forces the next initializeInstance
        // or getInstance(name) to build a new helper.
        lastDBFullName = null;
        return result;
    }

    /**
     * True only if the file holds tables beyond the 8 DBHelper creates. With exactly those 8 names
     * it returns false. With 9 tables it returns true. With 8 where one name differs it also
     * returns true.
     */
    public boolean isLogicTableExists() {
        if (TextUtils.isEmpty(lastDBFullName)) {
            return false;
        }
        // Checks lastDBFullName, the file last selected, whether or not a connection to it is
        // open.
        File databasePath = BrokerApplication.getApplication().getDatabasePath(lastDBFullName);
        boolean exist = (databasePath != null && databasePath.exists());
        if (!exist) {
            //如果db不存在，不需要查询数据库是否有数据
            return false;
        }
        //如果db存在，查询该db下，是否有应用表
        ArrayList<String> allTablesWithinDB = SqlHelper.getAllTablesWithinDB(lastDBFullName);
        // Android's locale table is in every file and is no logic table
        if (allTablesWithinDB != null) {
            allTablesWithinDB.remove("android_metadata");
        }
        // Fewer tables than the schema map, for example a file where only 7 of the 8 exist, counts
        // as no logic tables.
        if (null == allTablesWithinDB || allTablesWithinDB.size() <
                DBHelper.tableCreateSqlMap.size()) {
            return false;
        }
        if (allTablesWithinDB.size() != DBHelper.tableCreateSqlMap.size()) {
            return true;
        }
        // With equal counts, one name outside the map means a foreign table has taken the place of
        // one of DBHelper's tables.
        boolean equals = true;
        for (String s : allTablesWithinDB) {
            if (!DBHelper.tableCreateSqlMap.containsKey(s)) {
                equals = false;
                break;
            }
        }
        return !equals;
    }

    /**
     * 复制经纪人数据库，并上传到oss
     */
    public Pair<String, String> copyBrokerDBAndUploadOss() {
        // getDBName has no extension, so this path also lacks .db, which is why the suffix is
        // appended for the copy source.
        String appBrokerDbPath = BrokerApplication.getApplication().getDatabasePath(DBManager.getDBName()).getAbsolutePath();
        boolean result = FileUtils.copyFile(appBrokerDbPath + DBManager.DB_SUFFIX, Constants.FilePath.BROKER_DB_COPY_FILE_PATH +
                DBManager.getDBName() + DBManager.DB_SUFFIX, false);
        if (!result) {
            LogUtil.log("DBManager.copyBrokerDBAndUploadOss() error 111");
            OkHttpInterceptor.sendLog("DBManager.copyBrokerDBAndUploadOss()", "appBrokerDbPath:" + appBrokerDbPath, "DBManager.copyBrokerDBAndUploadOss() error 111", "DBManager.copyBrokerDBAndUploadOss()", "DBManager.copyBrokerDBAndUploadOss()", "warn");
            return null;
        }

        String copiedDBLocalFilePath = Constants.FilePath.BROKER_DB_COPY_FILE_PATH +
                DBManager.getDBName() + DBManager.DB_SUFFIX;
        String ossUrl = null;
        if (TextUtils.isEmpty(copiedDBLocalFilePath) || !FileUtils.isFileExists(new File(copiedDBLocalFilePath))) {
            LogUtil.log("DBManager.copyBrokerDBAndUploadOss() error 222");
            OkHttpInterceptor.sendLog("DBManager.copyBrokerDBAndUploadOss()", "copiedDBLocalFile:" + copiedDBLocalFilePath, "DBManager.copyBrokerDBAndUploadOss() error 222", "DBManager.copyBrokerDBAndUploadOss()", "DBManager.copyBrokerDBAndUploadOss()", "warn");
            return null;
        }
        // The archive name is Android_, then the stored node id (empty if none), an underscore and
        // a time string, so two runs at different times do not overwrite each other.
        String unionFileName = "Android" + "_" + SharedPreferencesUtil.getStringData(SharedPreferencesUtil.SP_BROKER_NODEID, "") + "_" + DateUtils.getData_Time2();

        String copiedDBLocalZipFilePath = Constants.FilePath.BROKER_DB_COPY_FILE_PATH + unionFileName + ".zip";
        String copiedDBLocalZipAesFile = null;
        try {
            // The copy is zipped first, and RSAUtil.encryptFile then writes the same name with an
            // _aes suffix.
            ZipUtils.zipFile(copiedDBLocalFilePath, copiedDBLocalZipFilePath);
            copiedDBLocalZipAesFile = Constants.FilePath.BROKER_DB_COPY_FILE_PATH + unionFileName + "_aes" + ".zip";
            RSAUtil.encryptFile(copiedDBLocalZipFilePath, copiedDBLocalZipAesFile);
            File zipAesFile = new File(copiedDBLocalZipAesFile);
            //加密压缩之后的压缩包不存在或者大小不大于0
            if (!zipAesFile.exists() || FileUtils.getFileSize(zipAesFile) <= 0) {
                copiedDBLocalZipAesFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("DBManager.copyBrokerDBAndUploadOss() error 333:" + e.getMessage());
            OkHttpInterceptor.sendLog("DBManager.copyBrokerDBAndUploadOss()", "copiedDBLocalFile:" + copiedDBLocalFilePath, "DBManager.copyBrokerDBAndUploadOss() error 333:" + e.getMessage(), "DBManager.copyBrokerDBAndUploadOss()", "DBManager.copyBrokerDBAndUploadOss()", "warn");
            copiedDBLocalZipAesFile = null;
        } finally {
            //删除复制的数据库文件和未加密的压缩包
            FileUtils.deleteFile(copiedDBLocalFilePath);
            FileUtils.deleteFile(copiedDBLocalZipFilePath);
        }
        if (!TextUtils.isEmpty(copiedDBLocalZipAesFile)) {
            Pair<String, String> objectNameAndUrl = OssHelper.doOssUploadAction(copiedDBLocalZipAesFile, true);

            // A null pair, a non-empty first element or an empty second element is logged as error
            // 444 and leaves ossUrl null; otherwise the second element becomes the URL.
            if (objectNameAndUrl == null || !TextUtils.isEmpty(objectNameAndUrl.first) || TextUtils.isEmpty(objectNameAndUrl.second)) {
                LogUtil.log("DBManager.copyBrokerDBAndUploadOss() error 444");
                OkHttpInterceptor.sendLog("DBManager.copyBrokerDBAndUploadOss()", "copiedDBLocalFile:" + copiedDBLocalFilePath, "DBManager.copyBrokerDBAndUploadOss() error 444:" + (objectNameAndUrl == null ? null : objectNameAndUrl.first), "DBManager.copyBrokerDBAndUploadOss()", "DBManager.copyBrokerDBAndUploadOss()", "warn");
            } else {
                ossUrl = objectNameAndUrl.second;
            }
        }
        // Either element may be null here; the method returns null outright only when the copy
        // fails or the copied file is missing.
        return new Pair<>(copiedDBLocalZipAesFile, ossUrl);
    }
}
