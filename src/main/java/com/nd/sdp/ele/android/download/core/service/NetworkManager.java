/*
 * Keeps an in-memory set of task ids that may download whatever the network rules say, and reads
 * and writes the network-related settings through ServicePrefCache. Each setting call builds a
 * fresh ServicePrefCache, so every read goes to the shared preferences file rather than a cached
 * copy. The network checks ask ConnectivityManager for the active network, and
 * isNetworkTypeAvailable combines that answer with the stored wifi-only setting.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Network state handler
 *
 * @see ServicePrefCache
 */
public class NetworkManager {

    /**
     * Static, so one set is shared by every caller in the process and is lost when the process
     * ends; an id added twice is held once.
     */
    private static Set<Long> sDownloadIdWhiteList = new HashSet<>();

    public NetworkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加到白名单 队列, 允许不处理网络状态并强制下载
     *
     * @param taskId 任务 id
     */
    static void addWhiteList(long taskId) {
        // The id is boxed to a Long; adding an id already present leaves the set unchanged.
        sDownloadIdWhiteList.add(taskId);
    }

    /**
     * 添加到白名单 队列, 允许不处理网络状态并强制下载
     *
     * @param taskIds 需要添加的任务 id 列表
     */
    static void addWhiteList(List<Long> taskIds) {
        // Adds every id in the list; ids already in the set are ignored.
        sDownloadIdWhiteList.addAll(taskIds);
    }

    /**
     * 从白名单 队列 删除
     *
     * @param taskId 任务 id
     */
    static void removeWhiteList(long taskId) {
        sDownloadIdWhiteList.remove(taskId);
    }

    /**
     * 从白名单 队列 删除
     *
     * @param taskIds 需要删除的任务 id 列表
     */
    static void removeWhiteList(List<Long> taskIds) {
        // Removes every listed id that is present; ids not in the set are skipped.
        sDownloadIdWhiteList.removeAll(taskIds);
    }

    /**
     * 清空白名单
     */
    static void clearWhiteList() {
        sDownloadIdWhiteList.clear();
    }

    public static boolean isInWhiteList(long taskId) {
        return sDownloadIdWhiteList.contains(taskId);
    }

    /**
     * 当网络切换时, 是否暂停下载
     */
    static void setPauseOnNetworkChange(Context context, boolean isPause) {
        // Writes through ServicePrefCache, whose setter commits synchronously, so a read right
        // after this call sees the new value.
        new ServicePrefCache(context).setPauseOnNetworkChange(isPause);
    }

    /**
     * @return 当网络切换时, 是否需要暂停下载
     */
    public static boolean isPauseOnNetworkChange(Context context) {
        return new ServicePrefCache(context).isPauseOnNetworkChange();
    }

    /**
     * 设置是否只 wifi下进行下载
     */
    static void setDownloadOnlyWifi(Context context, boolean onlyWifi) {
        new ServicePrefCache(context).setDownloadOnlyWifi(onlyWifi);
    }

    /**
     * @return 是否只在wifi下下载
     */
    public static boolean isDownloadOnlyWifi(Context context) {
        return new ServicePrefCache(context).isDownloadOnlyWifi();
    }

    /**
     * 设置是否采用DNS解析
     */
    static void setAnalyzeDNS(Context context, boolean analyzeDNS) {
        new ServicePrefCache(context).setAnalyzeDNS(analyzeDNS);
    }

    /**
     * 是否采用DNS解析
     */
    public static boolean isAnalyzeDNS(Context context) {
        return new ServicePrefCache(context).isAnalyzeDNS();
    }

    /**
     * @return 当前是否 wifi 网络
     */
    public static boolean isNetworkOnWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, so this returns false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型设置下是否可用
     *
     * @return 当前网络是否可用
     */
    public static boolean isNetworkTypeAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives true; mobile data with wifi-only off gives true; mobile data
        // with wifi-only on gives false; wifi always gives true.
        return info == null
                || info.getType() == ConnectivityManager.TYPE_WIFI
                || !isDownloadOnlyWifi(context);
    }
}
