/*
 * Gives each cached item a key of type E to look it up by.
 */
package com.nd.android.im.chatroom_sdk.interfaces;

public interface ICacheData<E> {
    public E getKey();
}
