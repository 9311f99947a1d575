// Stand-in for com.baidu.mapapi.map.OverlayOptions (not served): what BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
