/*
 * Clears this app's folder from the DS service and drops related cached values. It sends one
 * remove-folders command through the application's DSKernel, then removes seven SharedPreferences
 * keys.
 */
package com.dorsanix.cloudoffices.sunmiComm;

import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.sunmiComm.bean.UPacketFactory;

import sunmi.ds.DSKernel;
import sunmi.ds.data.DataPacket;

public class SunmiDeleteFilesUtils {
    public static void deleteFiles()
    {
        // Asks the DS service to remove this app's HCService folder. The package name is written
        // with underscores, giving com_dorsanix_cloudoffices.
        DataPacket packetFolders = UPacketFactory.remove_folders(DSKernel.getDSDPackageName(),
                FileUtils.getExternalFilesDirForTarget30()+ "/HCService/"+"com.dorsanix.cloudoffices".replace(".","_"),
                null);
        // The keys below are removed right after sending; no result from the command is checked
        // here.
        MyApplication.mDSKernel.sendCMD(packetFolders);
        SharedPreferencesUtil.removeByKey("startPic");
        SharedPreferencesUtil.removeByKey("clinic_default");
        SharedPreferencesUtil.removeByKey("sunmi_wait");
        SharedPreferencesUtil.removeByKey("sunmi_createcomp");
        SharedPreferencesUtil.removeByKey("sunmi_wait_drug");
        SharedPreferencesUtil.removeByKey("sunmi_createcomp_drug");
        SharedPreferencesUtil.removeByKey("sunmi_wait_charge");
    }
}
