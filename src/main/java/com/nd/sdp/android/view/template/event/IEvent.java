/*
 * Contract for dispatching a command from a view Context; EVENT_CMD keys bus posts.
 */
package com.nd.sdp.android.view.template.event;

import android.content.Context;

public interface IEvent {

    String EVENT_CMD = "VtEventCmd";

    void send(Context context, Object event);

}
