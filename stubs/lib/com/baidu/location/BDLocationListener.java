// Stand-in for com.baidu.location.BDLocationListener (not served): gets each fix of a
// LocationClient, on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
