package com.nd.smartcan.accountclient.core;

/**
 * 替换用户昵称的取法，由{@link User#setUserNicknameProxy}设置后{@link User#getNickName()}使用
 */
public interface UserNicknameProxy {
    /**
     * @param user 用户
     * @return 昵称，为空时使用用户自身的昵称
     */
    String getNickName(User user);
}
