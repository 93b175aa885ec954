package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * What a provider is asked to search: keyword, mode, and the page (offset and count).
 */
public interface ISearchCondition {

    String getKeyword();

    SearchMode getSearchMode();

    int getOffset();

    /**
     * Callers may ask for one more than they show, to learn whether more exist.
     */
    int getCount();

    /**
     * Extra values of the caller; never null.
     */
    Bundle getExtraParams();
}
