package com.nd.sdp.android.common.search_widget.util;

// SKELETON-ELES
public class SchedulerTransformer {
}
