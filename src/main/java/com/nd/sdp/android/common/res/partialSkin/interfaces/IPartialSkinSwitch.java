/*
 * Declares a single boolean query, isAllowedSkin, that implementing classes answer.
 */
package com.nd.sdp.android.common.res.partialSkin.interfaces;

public interface IPartialSkinSwitch {

    boolean isAllowedSkin();
}
