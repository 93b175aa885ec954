package com.nd.sdp.userinfoview.single;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A view that shows one piece of a user's info; the host adds getView() to its layout.
 */
public interface UserInfoView {

    @NonNull
    View getView();

    /**
     * Implementations may collapse the view when maxWidth is 0 or less, as ParticleMulText does.
     */
    void setMaxWidth(float maxWidth);

    /** The type of the shown info, -1 while none is shown. */
    int getType();

    boolean isMono();

    boolean isAuto();
}
