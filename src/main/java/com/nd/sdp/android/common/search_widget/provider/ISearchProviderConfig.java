package com.nd.sdp.android.common.search_widget.provider;

/**
 * Optional settings of a provider: how many rows its section shows in the summary (0 for the
 * default of 3).
 */
public interface ISearchProviderConfig {

    int getDefaultSectionItemCount();
}
