/*
 * Plain holder of a type, an id and a flag, carried as the token of an AsyncRequest.
 */
package com.nd.android.weiboui;

public class RequestToken {
    public int type;
    public long id;
    public boolean flag;
}
