/*
 * Supplies the current user id and comment service base URL to CmtIrtConfigManager.
 */
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
