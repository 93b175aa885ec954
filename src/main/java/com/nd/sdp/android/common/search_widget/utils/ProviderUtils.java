package com.nd.sdp.android.common.search_widget.utils;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchProviderHelper;

/**
 * Names providers by their section title, so a provider's name and its header always match.
 */
public final class ProviderUtils {

    private ProviderUtils() {
    }

    /**
     * The name a provider is shown under: its section title.
     */
    public static String getProviderName(Context context, ISearchProvider provider) {
        // Empty string, never null, when the provider has neither title text nor title resource.
        return SearchProviderHelper.getHeaderTitle(context, provider);
    }
}
