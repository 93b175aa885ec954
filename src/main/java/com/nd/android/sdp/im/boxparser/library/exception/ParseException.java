/*
 * Checked exception for an element that the view factory cannot map to a view.
 */
package com.nd.android.sdp.im.boxparser.library.exception;

public class ParseException extends Exception {
    public ParseException(String s) {
        super(s);
    }
}
