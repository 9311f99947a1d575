// Stand-in for com.baidu.mapapi.search.poi.PoiIndoorResult (not served): the result type of an
// indoor search. This stand-in offers no indoor search, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
