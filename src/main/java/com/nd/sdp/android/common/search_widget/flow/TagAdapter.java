package com.nd.sdp.android.common.search_widget.flow;

// SKELETON-ELES
public abstract class TagAdapter {
}
