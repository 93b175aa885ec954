/*
 * Carries one group-file session: a path, a role, a session string and an expiry time, mapped to
 * the JSON keys path, role, session and expire_at. It implements ISession, so callers of that
 * interface read getPath and getSession from it. Role and expiry have plain accessors.
 */
package nd.sdp.android.im.contact.group.groupFile;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * 群文件会话
 * 
 *
 */
public class GroupFileSession implements ISession{
    
    /** 群文件-Path */
    @JsonProperty("path")
    private String path;
    
    /** 群文件-Role */
    @JsonProperty("role")
    private String role;
    
    /** 群文件-Session */
    @JsonProperty("session")
    private String session;
    
    /** 群文件-过期时间 */
    @JsonProperty("expire_at")
    private long expiresAt;
    
    public GroupFileSession() {
        // Boolean.FALSE unboxes to false, so the print never runs; only the reference to Hack
        // stays in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /** 
     * 获取群文件-Path
     * @return
     */
    @Override
    public String getPath() {
        return path;
    }

    /**
     * 设置群文件-Path
     * @param path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取群文件-Role
     * @return
     */
    public String getRole() {
        return role;
    }

    /**
     * 设置群文件-Role
     * @param role
     */
    public void setRole(String role) {
        this.role = role;
    }
    
    /**
     * 获取群文件-Session
     * @return
     */
    @Override
    public String getSession() {
        return session;
    }

    /**
     * 设置群文件-Session（经过Uri编码后保存）
     * @param session
     */
    public void setSession(String session) {
        // Keeps the Uri-encoded form, so getSession returns encoded text rather than the raw
        // argument; e.g. "a b" is stored as "a%20b", and an already encoded "%20" is encoded again
        // to "%2520".
        this.session = Uri.encode(session);
    }
    
    /**
     * 获取群文件-过期时间
     * @return
     */
    public long getExpires() {
        return expiresAt;
    }

    /**
     * 设置过期时间
     * @param expiresAt
     */
    public void setExpires(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
