package com.nd.sdp.uc.sdk;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * UC组件使用的当前用户操作
 */
public interface CurrentUser {
    /**
     * Both SDK wrappers read this from the SDK user they captured.
     */
    long getUserId();

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @throws ResourceException 修改失败
     */
    void updatePassword(String oldPassword, String newPassword) throws ResourceException;
}
