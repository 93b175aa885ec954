package com.nd.sdp.android.common.search_widget.sdk;

// SKELETON-ELES
public enum SearchService {
    ;
}
