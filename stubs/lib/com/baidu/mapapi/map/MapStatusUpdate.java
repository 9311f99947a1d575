// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (not served): a change of a BaiduMap's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
