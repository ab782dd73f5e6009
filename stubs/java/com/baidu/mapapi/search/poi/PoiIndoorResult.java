// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a place-detail result
// (no detail search is made here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
