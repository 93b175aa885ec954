/*
 * Callbacks around opening, closing and downloading resources, recording a resource and switching
 * the player to or from full screen.
 */
package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

public interface OnResourceListener {
  enum Action {
    OPEN,
    CLOSE,
    DOWNLOAD
  }

  /**
   * An implementer can return false here to hold an action back, as CsNetworkPlugin does.
   */
  boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

  void onResourceAction(Action action, PlatformResource platformResource);

  void onRecordResource(PlatformResource platformResource);

  void onPlayerScreenSizeChanged(boolean fullScreen);
}
