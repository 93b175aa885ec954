/*
 * Declares an empty public class with no fields or methods.
 */
package com.nd.sdp.ele.android.download.core.base;

public class Events$ {
}
