/*
 * Plain holder for a user-centre profile; signature accepts any object and stores its string form.
 */
package com.nd.pbl.pblcomponent.base.uc;

/**
 * 用户中心里的用户信息：昵称、头像地址、签名
 */
public class UcUserInfo {
    /** 头像地址上的时间参数在这个时长（毫秒）内不变，以便使用缓存 */
    public static final long AVATAR_UPDATE_CACHE_TIME = 24L * 60 * 60 * 1000;

    /**
     * 0 until setUid is called.
     */
    private long uid;
    private String nickName;
    private String avatar;
    private String signature;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * 签名取自用户扩展信息，可能不是字符串；null 保持为 null
     */
    public void setSignature(Object signature) {
        // For example, an Integer 42 is stored as "42".
        this.signature = signature == null ? null : String.valueOf(signature);
    }
}
