/*
 * Resolves a provider's section header and "more" text. Text from its v3 or v2 config interface
 * comes first; a non-zero string resource is the fallback when that text is empty. The has* checks
 * build the full text and test it for emptiness, and the getters return an empty string rather
 * than null.
 */
package com.nd.sdp.android.common.search_widget.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

/**
 * Section title and "more" text of a provider: text from its v2/v3 config when it gives one, else
 * its string resources.
 */
public final class SearchProviderHelper {

    private SearchProviderHelper() {
    }

    /**
     * True only when getHeaderTitle yields non-empty text.
     */
    public static boolean hasHeaderTitle(ISearchProvider provider, Context context) {
        return !TextUtils.isEmpty(getHeaderTitle(context, provider));
    }

    public static String getHeaderTitle(Context context, ISearchProvider provider) {
        CharSequence text = null;
        // v3 is checked before v2, so a provider implementing both gets its v3 header.
        if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
            text = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) provider)
                    .getSectionHeaderString(context);
        } else if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) {
            text = ((com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) provider)
                    .getSectionHeaderString(context);
        }
        // The resource is used only when the config gave empty or no text and the resource id is
        // not 0.
        if (TextUtils.isEmpty(text) && provider.getSectionHeaderStringResId() != 0) {
            text = context.getString(provider.getSectionHeaderStringResId());
        }
        return text == null ? "" : text.toString();
    }

    /**
     * True only when getFooterText yields non-empty text.
     */
    public static boolean hasFooterText(ISearchProvider provider, Context context) {
        return !TextUtils.isEmpty(getFooterText(context, provider));
    }

    public static String getFooterText(Context context, ISearchProvider provider) {
        CharSequence text = null;
        // Only the v3 config has a footer string. v2 providers fall straight back to the resource.
        if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
            text = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) provider)
                    .getSectionFooterString(context);
        }
        if (TextUtils.isEmpty(text) && provider.getSectionFooterStringResId() != 0) {
            text = context.getString(provider.getSectionFooterStringResId());
        }
        return text == null ? "" : text.toString();
    }
}
