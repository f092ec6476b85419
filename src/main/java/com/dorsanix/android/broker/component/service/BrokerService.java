/*
 * Declares integer codes 1 to 4 for insert, update, delete and DDL table changes, and holds a list
 * of table-modification records, an uploading flag and a Gson instance; onBind returns null, so
 * the service offers no binder interface.
 */
package com.dorsanix.android.broker.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.dorsanix.android.broker.component.entity.TableModifiedDataInfo;

import java.util.ArrayList;

public class BrokerService extends Service {

    public static final String TAG = BrokerService.class.getSimpleName();
    public static final int CHANGE_TYPE_INSERT = 1;
    public static final int CHANGE_TYPE_UPDATE = 2;
    public static final int CHANGE_TYPE_DELETE = 3;
    public static final int CHANGE_TYPE_DDL = 4;
    private ArrayList<TableModifiedDataInfo> updatedTableCaches = new ArrayList<>();
    private boolean isUploading;
    private Gson gson = new Gson();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
