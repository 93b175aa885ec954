/*
 * Contract through which a host supplies the microblog base URL and the current user id.
 */
package com.nd.android.weibo;

public interface IMicroblogConfigInterface {
    String getMicroblogUrl();

    long getCurrentUid();
}
