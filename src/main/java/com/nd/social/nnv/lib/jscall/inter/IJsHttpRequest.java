package com.nd.social.nnv.lib.jscall.inter;

/**
 * Js请求接口
 */
public interface IJsHttpRequest {

    /**
     *
     * 执行请求
     *
     * @param url
     * @param method
     * @param callback
     */
    public void execute(String url, String method, String callback);

    /**
     *
     * 获取匿名用户信息的url
     *
     * @return
     */
    public String getGuestUserInfoUrl();

    /**
     *
     *  获取当前用户是否游客
     *
     * @return
     */
    public boolean isGuest();

    /**
     *
     * 返回当前用户的 uid
     *
     * @return
     */
    public long getCurrentUid();

    /**
     *
     * get image url by path(group/,user/,vfs)
     *
     * @param fileStr
     * @param getType
     * @return
     */
    public String getImgUrl(String fileStr, int getType);

    /**
     *
     *  the url handler for getting  more image url by path
     *  {"path":[], "type"}, type(string): bitmap, normal; options
     *
     * @param paths
     * @return
     */
    public String getImgUrls(String paths);

    /**
     *
     *  get current user info
     *
     * @param toJson
     * @param callback
     */
    public void getCurrentUser(String toJson, String callback);
}
