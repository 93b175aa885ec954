/*
 * Keeps the content service upload and download base URLs in GlobalHttpConfig after normalizing
 * them to end in the version segment, and caches the alternate download hosts fetched once from
 * the hosts endpoint. Setting the upload base URL or calling onDestroy clears the cached hosts, so
 * the next getDownloadHost call fetches again.
 */
package com.nd.smartcan.content.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.DataHosts;
import com.nd.smartcan.content.base.bean.Host;
import com.nd.smartcan.content.base.dao.GetDownHostDao;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.List;

/**
 * <b>说明：</b>内容服务对象SDK的地址管理：上传、下载的基本地址（绑定到 GlobalHttpConfig 的
 * ContentBaseUrl、ContentDownBaseUrl），以及下载失败时可轮换的下载域名（首次需要时从 hosts 接口获取）。
 */
public final class CsBaseManager {

    private static final String TAG = "CsBaseManager";
    public static final String CONTENT_BASEURL_KEY = "ContentBaseUrl";
    public static final String CONTENT_DOWN_BASEURL_KEY = "ContentDownBaseUrl";
    private static final String CS_HOST_VERSION = "v0.1";

    private static volatile DataHosts sDataHosts;
    /**
     * Set even when the fetch returns nothing, so a failed fetch is not retried until clearHosts
     * resets it; written only under the class lock.
     */
    private static volatile boolean sHostsFetched;

    private CsBaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置上传（接口）基本地址，缺少版本段时补上 /v0.1/
     *
     * @return true 设置成功
     */
    public static boolean setContentBaseUrl(String url) {
        String realUrl = toBaseUrl(url);
        if (realUrl == null) {
            return false;
        }
        GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, realUrl);
        Logger.i(TAG, "content base url " + realUrl);
        clearHosts();
        return true;
    }

    /**
     * 设置下载基本地址，缺少版本段时补上 /v0.1/
     *
     * @return true 设置成功
     */
    public static boolean setDownloadBaseUrl(String url) {
        String realUrl = toBaseUrl(url);
        if (realUrl == null) {
            return false;
        }
        GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, realUrl);
        Logger.i(TAG, "content download base url " + realUrl);
        return true;
    }

    /**
     * 下载失败时可轮换的下载域名。第一次调用时同步请求 hosts 接口，须在工作线程调用。
     *
     * @param isPrivate true 私有文件的下载域名，false 公开文件的
     * @return 域名列表，没有时为null
     */
    public static List<String> getDownloadHost(boolean isPrivate) {
        // Double-checked: the volatile flag skips the lock once hosts are fetched, and the second
        // check inside the lock keeps concurrent first callers from fetching twice.
        if (!sHostsFetched) {
            synchronized (CsBaseManager.class) {
                if (!sHostsFetched) {
                    Host host = new GetDownHostDao().getHost();
                    if (host != null && host.getData() != null) {
                        sDataHosts = host.getData().getHosts();
                    }
                    sHostsFetched = true;
                }
            }
        }
        // Read once into a local so a concurrent clearHosts cannot null it between the checks and
        // the return.
        DataHosts hosts = sDataHosts;
        if (hosts == null || hosts.getDownload() == null) {
            return null;
        }
        return isPrivate ? hosts.getDownload().getPrivate() : hosts.getDownload().getPublic();
    }

    /**
     * 释放缓存的域名，下次需要时重新获取
     */
    public static void onDestroy() {
        clearHosts();
    }

    private static void clearHosts() {
        synchronized (CsBaseManager.class) {
            sDataHosts = null;
            sHostsFetched = false;
        }
    }

    private static String toBaseUrl(String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        String realUrl = url.trim();
        String version = "/" + CS_HOST_VERSION + "/";
        if (realUrl.endsWith("/" + CS_HOST_VERSION)) {
            realUrl = realUrl + "/";
        }
        if (!realUrl.contains(version)) {
            realUrl = realUrl.endsWith("/") ? realUrl + CS_HOST_VERSION + "/" : realUrl + version;
        }
        return realUrl;
    }
}
