package com.nd.smartcan.datalayer.interfaces;

/**
 * The signed-in user, as the data layer needs it to keep each user's cache apart.
 */
public interface IMember {
    /** The user's sequence number (user id). */
    String memberSeq();

    String getId();

    /**
     * True while a user is signed in.
     */
    boolean isLogin();
}
