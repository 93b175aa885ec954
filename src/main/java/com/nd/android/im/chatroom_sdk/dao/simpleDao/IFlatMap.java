/*
 * Converts a DAO's raw response into the value that subscribers receive.
 */
package com.nd.android.im.chatroom_sdk.dao.simpleDao;

public interface IFlatMap<E, T> {
    T translate(E source);
}
