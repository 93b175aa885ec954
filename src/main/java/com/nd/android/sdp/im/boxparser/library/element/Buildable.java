/*
 * One-method contract: RowElement adds a Buildable child to itself and then calls build on it.
 */
package com.nd.android.sdp.im.boxparser.library.element;

public interface Buildable {
    void build();
}
