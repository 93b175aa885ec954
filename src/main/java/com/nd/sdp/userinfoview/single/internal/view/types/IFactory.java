package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;

/**
 * Makes the particle that draws a user info, reusing the given one when it draws the same type.
 */
public interface IFactory {

    /**
     * Returns reusedIParticle itself when it draws the same type, otherwise a new particle.
     */
    IParticle get(@NonNull Context context, @NonNull DBUserInfo info, @Nullable IParticle reusedIParticle);
}
