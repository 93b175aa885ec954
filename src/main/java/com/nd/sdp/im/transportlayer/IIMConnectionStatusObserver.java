/*
 * Callback interface receiving a connection layer status whenever one is reported.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/***
 * <p>描述：TLM层通知连接层对外Observer
 *
 */
public interface IIMConnectionStatusObserver {
    void onConnectionStatusChanged(IMConnectionLayerStatus iMStatus);
}
