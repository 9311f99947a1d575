// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (not served): a marker image; the stand-in map
// draws nothing, so it only keeps the drawable resource id it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
