/*
 * Supplies an IBottomFunction for a gid and obid, with an optional is_open flag.
 */
package com.nd.android.sdp.im_plugin_sdk.timing_msg;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

public interface ITimingMsgFunction {
    IBottomFunction getButtomIconView(String gid, String obid);

    IBottomFunction getButtomIconView(String gid, String obid, boolean is_open);
}
