/*
 * Reads catalogs of an album from the server, either one page or all pages by requesting batches
 * of 100 until a short batch arrives.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

public class CatalogLoader {
    public static List<Catalog> fetchCatalogPage(String albumId, int skip, int top, AlbumOwner owner) throws ResourceException {
        List<Catalog> pagedList = CloudalbumHttp.getInstance().getCatalogs(albumId, skip, top, owner).getItems();
        return pagedList;
    }

    /**
     * Example: 150 catalogs take two requests, 100 then 50. Exactly 100 catalogs take a second,
     * empty request.
     */
    public static List<Catalog> fetchAllCatalogs(String albumId, AlbumOwner owner) throws ResourceException {
        List<Catalog> results = new ArrayList();
        // page holds an item offset, not a page number; it grows by pageSize each round and is
        // passed as skip.
        int page = 0;
        int pageSize = 100;

        List oneResult;
        do {
            oneResult = fetchCatalogPage(albumId, page, pageSize, owner);
            results.addAll(oneResult);
            page += pageSize;
        } while(oneResult.size() >= pageSize);

        return results;
    }
}
