/*
 * Empty marker type implemented by each template item model here.
 */
package com.nd.sdp.android.view.template.vm;

public interface TempViewModel {
}
