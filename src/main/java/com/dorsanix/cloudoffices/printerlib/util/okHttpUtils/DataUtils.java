/*
 * Checks a parsed response. The result is true only for a non-null bean whose code is "0000" or
 * "2000000". Any non-empty sync code is passed asynchronously to SyncDataComponent whether or not
 * the code means success.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.ResponseBean;

/**
 * 数据统一校验工具
 */

public class DataUtils {
    public static boolean checkData(ResponseBean responseBean) {
        boolean isSuccess = false;
            if (responseBean != null) {
                try {
                    if ("0000".equals(responseBean.getCode()) || "2000000".equals(responseBean.getCode())) {
                        isSuccess = true;
                    }
                    String synCode = responseBean.getSynCode();
                    // Runs after the success test, so an exception here leaves isSuccess as
                    // already decided.
                    if (!TextUtils.isEmpty(synCode)) {
                        CC.obtainBuilder("SyncDataComponent")
                                .setActionName("syncCode")
                                .addParam("syncCode",synCode)
                                .build().callAsync();
                    }
                } catch (Exception e) {
                    // 异常时保留已得出的校验结果
                }

            }


        return isSuccess;
    }
}
