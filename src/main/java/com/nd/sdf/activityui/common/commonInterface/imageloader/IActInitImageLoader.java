/*
 * Contract for setting up the shared image loader from a context.
 */
package com.nd.sdf.activityui.common.commonInterface.imageloader;

import android.content.Context;

public interface IActInitImageLoader {
    public void initImageLoader(Context context);
}
