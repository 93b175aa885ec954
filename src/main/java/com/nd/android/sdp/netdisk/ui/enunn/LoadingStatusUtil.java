/*
 * Holds Status, an empty annotation with source retention, so it is dropped at compile time.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingStatusUtil {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
