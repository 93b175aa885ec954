/*
 * Jackson-mapped remind response; existed becomes the event's state flag.
 */
package com.nd.sdp.android.elesubscription.remote.response;

public class TagSubcribesStateResponse {

    public boolean existed;

}
