/*
 * Lets a hosted fragment be asked to refresh its float icon info.
 */
package com.nd.sdp.android.module.mutual.view.study;

public interface IFloatIconInfo {
    public void requestFloatIconInfo();
}
