package com.nd.sdp.android.common.search_widget.provider.v3;

import android.content.Context;

/**
 * Provider settings with the section title and the "more" text given as text instead of string
 * resources.
 */
public interface ISearchProviderConfig {

    int getDefaultSectionItemCount();

    CharSequence getSectionHeaderString(Context context);

    /**
     * Text of the "more" footer, which shows only when more rows were found than are shown.
     */
    CharSequence getSectionFooterString(Context context);
}
