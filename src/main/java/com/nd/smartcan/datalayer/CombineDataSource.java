/*
 * Merges several data sources into one paged source: each page load walks the kept sources in
 * their given order and joins the records they return. Page 0 resets and reloads every source,
 * while later pages ask only the sources that still report a next page. Totals are summed, and the
 * combined result is marked as having more when any source still has a next page. Parameters,
 * bound arguments and options are passed on unchanged to each kept source.
 */
package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Several data sources shown as one ("combine" type): a page holds the records of the same page
 * of every source, in the order the sources were given. Missing (null) sources are skipped.
 */
public class CombineDataSource extends PagedDataSource {
    private final List<IDataSource> mSources = new ArrayList<IDataSource>();

    public CombineDataSource(List<IDataSource> sources) {
        if (sources != null) {
            for (IDataSource source : sources) {
                if (source != null) {
                    mSources.add(source);
                }
            }
        }
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) throws SdkException {
        List<IDataObject> items = new ArrayList<IDataObject>();
        int total = 0;
        boolean hasNext = false;
        for (IDataSource source : mSources) {
            IDataResult part;
            // The first page restarts each source, so that all parts page in step; after that,
            // nextPage is never called on a source that has no pages left.
            if (page == 0) {
                source.reset();
                source.retrieveData(false);
                part = source.result();
            } else if (source.haveNextPage()) {
                part = source.nextPage(false);
            } else {
                continue;
            }
            if (part != null) {
                List<IDataObject> partItems = part.allItems();
                if (partItems != null) {
                    items.addAll(partItems);
                }
                // Example: parts with totals 10 and 5 give 15; a null part adds nothing, but its
                // source is still asked whether it has a next page.
                total += part.total();
            }
            hasNext |= source.haveNextPage();
        }
        ListMapResult result = new ListMapResult(items);
        result.setTotal(total);
        result.setHasNextSource(hasNext);
        return result;
    }

    @Override
    public void applyParam(Map<String, Object> param) {
        for (IDataSource source : mSources) {
            source.applyParam(param);
        }
    }

    @Override
    public void bindArgument(String key, Object value) {
        for (IDataSource source : mSources) {
            source.bindArgument(key, value);
        }
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        for (IDataSource source : mSources) {
            source.setOptions(options);
        }
    }
}
