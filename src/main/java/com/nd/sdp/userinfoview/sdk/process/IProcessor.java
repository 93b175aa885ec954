package com.nd.sdp.userinfoview.sdk.process;

import android.support.annotation.NonNull;

/**
 * Lets a component change the user info fetched for it (for example a name) before it is kept
 * and shown. Registered for a component id with IProcessorManager.
 */
public interface IProcessor {

    /**
     * Must not return null. It may hand back the given object.
     */
    @NonNull
    UserInfo processor(@NonNull UserInfo userInfo);
}
