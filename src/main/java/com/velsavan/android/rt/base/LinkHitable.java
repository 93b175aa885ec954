/*
 * Exposes a read and write flag that records whether a link was hit.
 */
package com.velsavan.android.rt.base;

public interface LinkHitable {

    boolean isLinkHit();

    void setLinkHit(boolean linkHit);
}
