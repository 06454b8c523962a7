/*
 * Reports the device position as a broadcast that only this app's receivers get. On start it sends
 * the last GPS fix at once if there is one, otherwise it asks for GPS updates. Each fix goes out
 * with latitude and longitude as strings. Without location permission the service stops itself,
 * and updates are removed when it is destroyed.
 */
package com.melderia.xy.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * 定位服务：取得位置后发本应用内广播 com.melderia.ycfc（String 的 latitude、longitude），停止时取消定位
 */
public class LBSService extends Service implements LocationListener {
    /**
     * Set in onStartCommand; onDestroy checks it for null because the service can be destroyed
     * before any start command.
     */
    private LocationManager lManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            } else {
                // Uses a 1000 ms minimum interval and 0 m minimum distance, so fixes keep arriving
                // while standing still, until onDestroy removes them.
                lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            }
        } catch (SecurityException e) {
            //没有定位权限
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("com.melderia.ycfc");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("latitude", "" + location.getLatitude());
        intent.putExtra("longitude", "" + location.getLongitude());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lManager != null) {
            lManager.removeUpdates(this);
        }
    }
}
