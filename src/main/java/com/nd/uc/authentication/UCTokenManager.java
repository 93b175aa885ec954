/*
 * Offers token operations through a lazily created singleton that keeps no state of its own and
 * forwards each call to the UCAuthenticationManager singleton. Through it a caller can refresh the
 * token, get an authorization value for a request, update the server time, or register an
 * invalid-token listener.
 */
package com.nd.uc.authentication;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.apache.http.Header;

/**
 * Token管理者类，单例类，提供token刷新，获取Authentication Token和更新server time接口
 */
public final class UCTokenManager {

    private static final String TAG = "UCTokenManager";

    private static volatile UCTokenManager sInstance = null;

    private UCTokenManager() {if (Boolean.FALSE) {
    System.out.println(Hack.class);
}}

    /**
     * 获取Token管理者类的单例
     * @return TokenManager实例
     */
    public static UCTokenManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // one.
        if (sInstance == null) {
            synchronized (UCTokenManager.class) {
                if (sInstance == null) {
                    sInstance = new UCTokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 刷新Token
     *
     * @throws ResourceException 错误原因
     */
    public void refreshToken() throws ResourceException {
        UCAuthenticationManager.getInstance().refreshToken();
    }

    /**
     * 获取MAC Token信息
     *
     * @param host 请求对应的服务器的域名
     * @param uri 请求的资源uri
     * @param method 请求方法
     * @param headers 此次请求中的请求头
     * @return 返回token信息
     */
    public String getAuthorization(String host, String uri, String method, List<Header> headers) {
        // The host, uri, method and headers are passed on unchanged; the returned string is what
        // the authentication manager computes for that request.
        return UCAuthenticationManager.getInstance().getAuthorization(host, uri, method, headers);
    }

    /**
     * 更新服务器时间
     */
    public void updateServerTime() throws ResourceException {
        UCAuthenticationManager.getInstance().updateServerTime();
    }

    /**
     * 注册token失效监听
     */
    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
         UCAuthenticationManager.getInstance().registerInvalidTokenListener(listener);
    }
}
