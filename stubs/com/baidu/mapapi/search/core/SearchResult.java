// Stand-in for the Baidu Map SDK (not served by any registry): base of every search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, SEARCH_OPTION_ERROR, PERMISSION_UNFINISHED, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
