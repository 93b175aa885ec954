/*
 * Wraps the bridge passed to setOnResourceCheckedBridge so that a resource whose extend data
 * carries a "courseResource_isallowed_download" flag has its download checkbox enabled only when
 * that flag is true and the caller's bridge also enables it. Checked state and change events go
 * straight through to the caller's bridge.
 */
package com.nd.hy.android.course.plugins;

import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;

public class ECourseDownloadPolicy extends SimpleCourseDownloadPolicy {
    /**
     * Holds the caller's bridge, which the wrapper reads on every call; a later
     * setOnResourceCheckedBridge call replaces it.
     */
    transient OnResourceCheckedBridge mOnResourceCheckedBridgeDelegate;

    public ECourseDownloadPolicy() {
    }

    @Override
    public void setOnResourceCheckedBridge(OnResourceCheckedBridge onResourceCheckedBridge) {
        mOnResourceCheckedBridgeDelegate = onResourceCheckedBridge;

        OnResourceCheckedBridge resourceCheckedBridge = new OnResourceCheckedBridge() {

            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                ExtendData resourceExtendData = resource.getExData();

                if (resourceExtendData.containsKey("courseResource_isallowed_download")) {
                    // The && short-circuits: a false flag returns false without asking the
                    // delegate, while a true flag with a delegate answer of false still gives
                    // false.
                    return ((Boolean) resourceExtendData.get("courseResource_isallowed_download")) &&
                            mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
                }

                // Without the key, the delegate alone decides.
                return mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                return mOnResourceCheckedBridgeDelegate.isResourceChecked(resource);
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                mOnResourceCheckedBridgeDelegate.onCheckedChanged(resource, isChecked);
            }
        };

        // The superclass gets only the wrapper; the caller's bridge is reached through the field.
        super.setOnResourceCheckedBridge(resourceCheckedBridge);
    }
}
