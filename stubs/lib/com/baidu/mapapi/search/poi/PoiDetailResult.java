// Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult (not served): the result type of a
// detail search. This stand-in offers no detail search, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
