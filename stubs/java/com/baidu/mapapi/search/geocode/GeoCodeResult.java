// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the result of an address
// lookup (not asked for by the app).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
