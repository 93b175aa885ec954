package com.nd.sdp.android.common.search_widget.stateless;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * What a stateless search page is opened with: keyword, mode, extra values and its title.
 */
public interface IStateLessSearchCondition {

    /**
     * The text the page searches for when it opens.
     */
    String getKeyword();

    SearchMode getSearchMode();

    /**
     * Values beyond keyword and mode; what they hold is up to the caller.
     */
    Bundle getExtraParams();

    String getTitleString();
}
