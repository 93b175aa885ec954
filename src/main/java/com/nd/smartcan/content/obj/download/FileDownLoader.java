/*
 * Opens a download stream for a remote address, trying a configured list of hosts in turn when the
 * resolved address's host is among them. getStream swaps the ${ContentDownBaseUrl} placeholder for
 * the value from GlobalHttpConfig and calls the inherited getLocation to get the real file
 * address. It then passes that address to getStreamFromNetwork, either once or once per host from
 * CsBaseManager.getDownloadHost(false). Each failed attempt is written to LogUtil and kept as the
 * pending exception, and a host loop ends with one summary record. If no stream opened, the
 * pending exception is thrown.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件下载器，获取对字节流的读取权限
 */
public class FileDownLoader extends BaseFileDownLoader {
    private static final String TAG = FileDownLoader.class.getSimpleName();

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    public FileDownLoader() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first stream opened. Exceptions from getLocation or new URL escape unlogged, and
     * request failures surface as the last exception saved below.
     */
    @Override
    public ContentLengthInputStream getStream(String remoteUrl, Object params,
                                              Map<String, Object> requestPropertyHashMap) throws Exception {
        ContentLengthInputStream connection = null;
        String downloadUrl = remoteUrl;

        Logger.e(TAG, "remoteUrl:" + remoteUrl);
        //初始化异常
        IOException exception = new IOException(TAG + " Exception");

        // For a null or empty remoteUrl nothing is requested, connection stays null and the
        // generic IOException created above is thrown.
        if (!TextUtils.isEmpty(remoteUrl)) {

            Object obj = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
            Logger.e(TAG, "downBaseUrl:" + obj);

            //替换${ContentDownBaseUrl}值
            if (remoteUrl.startsWith("${ContentDownBaseUrl}")) {
                // Substitution happens only when the URL starts with the placeholder and the
                // configured value is non-empty; otherwise the text goes to getLocation unchanged.
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    downloadUrl = downloadUrl.replace("${ContentDownBaseUrl}", obj.toString());
                }
            }

            Logger.e(TAG, "realUrl:" + downloadUrl);

            //进行文件请求
            //第一次请求返回下载地址，第二次请求才是下载文件
            String requestUrl = getLocation(downloadUrl, params, requestPropertyHashMap);
            Logger.e(TAG, "locationUrl:" + requestUrl);
            //以下为连续故障转移处理代码
            ArrayList<String> failOverHosts = new ArrayList<String>();

            URL url = new URL(requestUrl);
            //提取域名
            String urlHost = url.getHost();


            //获取下载域名列表
            List<String> hosts = CsBaseManager.getDownloadHost(false);

            //域名列表有值，且包含原始域名才进行故障转移
            if (hosts != null && !hosts.isEmpty() && hosts.contains(urlHost)) {
                String tempUrl = "";
                String tempUrlHost = "";
                // Hosts are tried in list order and the loop stops at the first stream.
                // String.replace swaps every occurrence of urlHost, so with hosts [H1, H2] and
                // urlHost H1, the first attempt uses the location URL unchanged and the second has
                // each H1 changed to H2.
                for (String hostTemp : hosts) {
                    Logger.e(TAG, "Failover host:" + hostTemp);

                    // The host is recorded before its attempt, so the summary count includes the
                    // host that finally succeeded.
                    failOverHosts.add(hostTemp);

                    try {
                        tempUrlHost = urlHost;
                        tempUrl = requestUrl;
                        //将域名替换
                        tempUrl = tempUrl.replace(tempUrlHost, hostTemp);

                        Logger.e(TAG, "Failover requestUrl:" + tempUrl);

                        //请求转移
                        connection = getStreamFromNetwork(tempUrl, params, requestPropertyHashMap);

                        //请求未抛异常，退出
                        break;

                    } catch (SelfIOException e) {
                        Logger.e(TAG, "Failover SelfIOException:" + Log.getStackTraceString(e));
                        //接口返回错误，退出转移
                        if (e.getResponseCode() == 404) {
                            // A 404 ends the loop at once with no error record for this attempt;
                            // connection stays null, so this exception is the one thrown.
                            exception = e;
                            break;
                        }
                        //保存异常
                        exception = e;
                        // Any other response code adds downloadUrl's host as an extra entry and
                        // moves on. Example: hosts [H1, H2], H1 fails with 500 and H2 succeeds, so
                        // failOverHosts ends as [H1, D, H2] and the summary reports 3.
                        failOverHosts.add(new URL(downloadUrl).getHost());
                        //记录下载错误日志
                        LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e));

                    } catch (IOException e) {
                        // SelfIOException is stored in an IOException variable, so it is a subtype
                        // and must be caught first. Other IOExceptions log the rewritten tempUrl
                        // with the count tried so far, then the next host is tried.
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        exception = e;
                        //记录下载错误日志
                        LogUtil.sendErrorLog(tempUrl, params, requestPropertyHashMap, null, failOverHosts.size(), null, FAILURE, Log.getStackTraceString(e));
                    }
                }

                // hosts is non-empty here, so the list holds at least one host; summary logging
                // errors are swallowed so they cannot replace the result.
                if (failOverHosts != null && failOverHosts.size() > 0) {
                    if (connection != null) {
                        try {
                            LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, failOverHosts.size(), failOverHosts, SUCCESS, "");
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, failOverHosts.size(), failOverHosts, FAILURE, "");
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Without failover a single request is made. A failure is logged with count 1,
                // using downloadUrl for a SelfIOException and the resolved requestUrl for other
                // IOExceptions.
                try {
                    //直接请求
                    connection = getStreamFromNetwork(requestUrl, params, requestPropertyHashMap);
                } catch (SelfIOException e) {
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(e));
                    //保存异常
                    exception = e;
                    //记录下载错误日志
                    LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(e));
                } catch (IOException e) {
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(e));
                    //保存异常
                    exception = e;
                    //记录下载错误日志
                    LogUtil.sendErrorLog(requestUrl, params, requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(e));
                }
            }
        }

        if (connection == null) {
            throw exception;
        }

        return connection;
    }
}
