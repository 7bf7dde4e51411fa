// Stands in for the Baidu search SDK's SearchResult (a working replacement): the base of every
// search answer, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
