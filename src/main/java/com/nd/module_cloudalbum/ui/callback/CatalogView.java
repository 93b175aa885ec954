/*
 * Catalog contract: the listener receives a catalog list or an error string, and supplies a
 * Context and the album owner.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.List;

public interface CatalogView extends ViewCallback {

    // listener
    interface CatalogListener extends OwnerProvider {
        // catalogs
        void showCatalogs(List<Catalog> catalogList);

        // error
        void showCatalogError(String error);

        /**
         * Lets whoever drives the listener get an Android Context without holding one itself.
         */
        Context getContext();
    }
}
