/*
 * Generic hook through which code hands one result to a caller.
 */
package com.nd.android.im.chatroom_ui.view.callback;

/**
 * Single-method callback that receives one value of type T.
 */
public interface Callback<T>{
    void accept(T value);
}
