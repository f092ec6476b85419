/*
 * Supplies an interval in milliseconds read from the "XTCS" system dictionary, with a default of
 * 60,000 ms. getInstance and getI return one lazily created instance without synchronization, and
 * getIntervalTime keeps the looked-up value for later calls.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import com.dorsanix.cloudoffices.printerlib.printer.model.SysDicVO;

import java.util.ArrayList;

/**
 * describe: 定时器
 */
public class TimerUtils {

    //默认间隔，当前为1分钟
    public static final long TWO_HOUR = 1 * 60 * 1000;

    private static TimerUtils timerUtils;
    public long lastResetTime;
    public long intervalTime = 0;
    public boolean need_reset = false;

    public static TimerUtils getInstance() {
        if (timerUtils == null) {
            timerUtils = new TimerUtils();
        }
        return timerUtils;
    }

    public static TimerUtils getI() {
        return getInstance();
    }

    public void resetTimer() {
    }

    public void startTimer(boolean isDelay) {
    }

    public void stopTimer() {
    }

    public long getIntervalTime() {
        // Zero means not yet loaded, so the dictionary is read on the first call and read again
        // only while the stored value is zero.
        if (intervalTime == 0) {
            getIntervalByDIC();
        }
        return intervalTime;
    }

    public long getIntervalByDIC() {
        try {
            ArrayList<SysDicVO> dic = Util.getInstance().getDic("XTCS");
            if (dic == null || dic.size() == 0) {
                intervalTime = TWO_HOUR;
                return intervalTime;
            }
            for (int i = 0; i < dic.size(); i++) {
                // The XTCS7 entry's name holds seconds, e.g. "30" gives 30000 ms. A "0" entry is
                // skipped so the default applies, and a non-numeric name reaches the default
                // through the catch.
                if (dic.get(i).getCode().equals("XTCS7")) {
                    if (!dic.get(i).getName().equals("0")) {
                        intervalTime = Long.parseLong(dic.get(i).getName()) * 1000;
                        return intervalTime;
                    }
                }
            }
            intervalTime = TWO_HOUR;
            return intervalTime;
        } catch (Exception e) {
            intervalTime = TWO_HOUR;
            return intervalTime;
        }
    }
}
