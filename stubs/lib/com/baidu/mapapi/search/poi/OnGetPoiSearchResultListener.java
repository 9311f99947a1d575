// Stand-in for com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener (not served): gets the
// results of a PoiSearch on the main thread. Only onGetPoiResult is ever called here.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
