package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

/**
 * The default page's presenter for a search portal.
 */
public class PortalPresenter extends DefaultFragmentPresenter {

    /**
     * Behaves exactly as DefaultFragmentPresenter for the given portal.
     */
    public PortalPresenter(SearchPortal portal) {
        super(portal);
    }
}
