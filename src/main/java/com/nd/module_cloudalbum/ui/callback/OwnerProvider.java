/*
 * A single hook that hands over the current AlbumOwner; each nested listener in these callback
 * interfaces extends it.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

public interface OwnerProvider {

    /**
     * Every listener implementation must supply this, even when its screen shows no owner data.
     */
    AlbumOwner getAlbumOwner();
}
