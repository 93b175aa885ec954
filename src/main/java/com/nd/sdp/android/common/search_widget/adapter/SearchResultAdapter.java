package com.nd.sdp.android.common.search_widget.adapter;

// SKELETON-ELES
public class SearchResultAdapter {
}
