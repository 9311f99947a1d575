// Stand-in for com.baidu.location.LocationClient (not served): the device's location comes from
// settings, the Java system properties
//   app.location.lat  (default 39.915)   latitude, bd09ll
//   app.location.lng  (default 116.404)  longitude, bd09ll
//   app.location.city (default 北京市)    city name
// read at each fix. start() reports a fix to the registered listeners on the main thread (posted,
// not at once), then one every scanSpan ms while started if the option's scanSpan is >= 1000.
// stop() ends that.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                mainHandler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(fix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("app.location.lat", "39.915")));
        location.setLongitude(Double.parseDouble(System.getProperty("app.location.lng", "116.404")));
        location.setCity(System.getProperty("app.location.city", "北京市"));
        location.setRadius(30f);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        return location;
    }
}
