/*
 * Common contract for search data sources: each returns items for a keyword and page, and reports
 * whether it queries remotely.
 */
package com.nd.module_im.search_v2.source;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

public interface SearchSource<T extends SearchItem> {

    /**
     * @return 结果集
     */
    List<T> search(String keyword, int page, int pageSize) throws Throwable;

    boolean isRemote();
}
