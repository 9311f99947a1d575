// Stand-in for com.baidu.mapapi.search.poi.PoiDetailSearchResult (not served): the result type of
// a detail search. This stand-in offers no detail search, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.List;

public class PoiDetailSearchResult {

    public List<PoiInfo> getPoiDetailInfoList() {
        return Collections.emptyList();
    }
}
