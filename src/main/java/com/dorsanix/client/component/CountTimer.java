package com.dorsanix.client.component;

import android.os.CountDownTimer;

import com.dorsanix.client.component.utils.SpUtils;

/**
 * The wait before another SMS code may be asked: runs 100 s, and keeps when the last code was
 * sent to each phone number (SpUtils "smsCodeStartTime_<phone>") until it ends.
 */
public class CountTimer extends CountDownTimer {
    public static final long COUNT_MILLIS = 100_000L;
    private String phone;

    public CountTimer() {
        super(COUNT_MILLIS, 1000L);
    }

    public void storeStartTime(String phone, long startMillis) {
        this.phone = phone;
        SpUtils.put("smsCodeStartTime_" + phone, startMillis);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (phone != null) SpUtils.put("smsCodeStartTime_" + phone, null);
    }
}
