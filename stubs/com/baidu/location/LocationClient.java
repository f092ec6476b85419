/*
 * Stand-in for the Baidu location SDK (com.baidu.location), not served by Maven Central. Without
 * Baidu's cloud it answers from Android's own last known location (network, then GPS): start()
 * reports that fix as type 161, or type 62 when there is none or no permission.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        BDLocation result = locate();
        for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(result);
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            manager = null; // no permission: no fix
        }
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                Location location = manager == null ? null : manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException | IllegalArgumentException ignored) {
            // no permission or no such provider: no fix
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
    }
}
