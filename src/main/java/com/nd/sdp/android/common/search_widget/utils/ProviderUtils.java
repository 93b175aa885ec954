package com.nd.sdp.android.common.search_widget.utils;

// SKELETON-ELES
public class ProviderUtils {
}
