/*
 * Holds the shared string constant TAG_SKIN.
 */
package com.nd.ele.android.view.constants;

public interface Configs {
    String TAG_SKIN = "skin-support";
}
