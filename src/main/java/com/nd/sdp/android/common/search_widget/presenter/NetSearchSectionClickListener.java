package com.nd.sdp.android.common.search_widget.presenter;

// SKELETON-ELES
public class NetSearchSectionClickListener {
}
