/*
 * Wraps one Baidu LocationClient that the constructor sets up once: high accuracy, bd09ll
 * coordinates, and addresses. Callers register listeners, then start and stop the client. start
 * and stop are synchronized and check isStarted first, so calling either one twice has no effect.
 */
package com.dorsanix.client.component.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The device location through the Baidu location client, in high accuracy mode with addresses. */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // Uses the application context, so the client does not keep the caller's activity alive.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false instead of being passed on to the client.
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) client.unRegisterLocationListener(listener);
    }

    public synchronized void start() {
        if (!client.isStarted()) client.start();
    }

    public synchronized void stop() {
        if (client.isStarted()) client.stop();
    }
}
