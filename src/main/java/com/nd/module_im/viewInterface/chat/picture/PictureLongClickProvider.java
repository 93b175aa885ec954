/*
 * Supplies the long-click listener used by the photo pager plugin.
 */
package com.nd.module_im.viewInterface.chat.picture;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

public interface PictureLongClickProvider {
    PluginPictureLongClickListener getLongClickListener();

}
