/*
 * Declares a single event tag string for the open course views.
 */
package com.nd.sdp.android.opencourses.view.base;

public interface Events {
    String EVENT_TAG_KEY_RETURN = "EVENT_TAG_KEY_RETURN";

}
