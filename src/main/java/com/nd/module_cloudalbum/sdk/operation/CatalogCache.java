/*
 * Process-wide store for the latest Catalog list, reached through a lazily created, synchronized
 * singleton. Setting replaces the contents only when the new list is non-empty.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class CatalogCache {
    private static CatalogCache instance;
    private List<Catalog> catalogs = new ArrayList();

    private CatalogCache() {
        // Boolean.FALSE unboxes to false, so this body never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized CatalogCache getInstance() {
        if(null == instance) {
            instance = new CatalogCache();
        }

        return instance;
    }

    /**
     * A null or empty argument leaves the old contents in place, so the cache cannot be cleared
     * through this method.
     */
    public void setCatalogs(List<Catalog> catalogs) {
        if(catalogs != null && !catalogs.isEmpty() && this.catalogs != null) {
            this.catalogs.clear();
            this.catalogs.addAll(catalogs);
        }

    }

    /**
     * Returns the live internal list, so caller changes alter the cache.
     */
    public List<Catalog> getCatalogs() {
        return this.catalogs;
    }
}
