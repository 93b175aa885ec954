package com.nd.sdp.android.common.search_widget.provider.v2;

import android.content.Context;

/**
 * Provider settings with a section title given as text instead of a string resource.
 */
public interface ISearchProviderConfig {

    /**
     * Same meaning as in the first ISearchProviderConfig: 0 for the default.
     */
    int getDefaultSectionItemCount();

    CharSequence getSectionHeaderString(Context context);
}
