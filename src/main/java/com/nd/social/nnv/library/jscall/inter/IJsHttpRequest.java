package com.nd.social.nnv.library.jscall.inter;

/**
 * Bridge that lets H5 pages reach native HTTP, user and image services; the key passed in
 * identifies which JS callback receives the result.
 */
public interface IJsHttpRequest {
    /**
     * 执行HttpRequest请求
     *
     * @param key     请求的回调原生key
     * @param strPath 请求的URL
     * @param strJson 请求的参数
     */
    public void execute(String key, String strPath, String strJson);

    // 获取当前登录用户的UID
    public long getCurrentUid();

    /**
     *
     * @param key h5中调用时传入的key，用来回调js中注册的方法
     */
    void getCurrentUser(String key, String value);

    /**
     * 获取访客信息的url
     */
    String getGuestUserInfoUrl();

    boolean isGuest();

    String getImgUrl(String strPath, int size);

    String getImgUrls(String strPath);

}
