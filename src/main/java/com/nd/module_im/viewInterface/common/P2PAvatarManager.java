package com.nd.module_im.viewInterface.common;

import com.nd.module_im.R;

/**
 * Avatar manager for P2P conversations. The id of a P2P conversation is the other user's uid,
 * so the user avatar rules apply (content-service avatar, SIZE_80 by default, click opens the
 * user's portrait page); only the placeholder is fixed to the round default user face.
 */
public class P2PAvatarManager extends UserAvatarManager {

    public P2PAvatarManager() {
        // Only the placeholder is chosen here; the rest comes from UserAvatarManager.
        super(R.drawable.contentservice_ic_circle_default);
    }
}
