/*
 * Opens a download stream for a caller-supplied URL with no session or token added. getStream
 * substitutes the ${ContentDownBaseUrl} placeholder from GlobalHttpConfig and resolves the real
 * file address with getLocation. It opens that address through getStreamFromNetwork, either once
 * or across the hosts from CsBaseManager.getDownloadHost when the resolved host is in that list.
 * Each failure is logged through LogUtil and kept, a summary record follows a host loop, and the
 * last kept exception is thrown when no stream opened.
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
public class FileDownLoaderByUrl extends BaseFileDownLoader {
    private static final String TAG = FileDownLoaderByUrl.class.getSimpleName();

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    public FileDownLoaderByUrl() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The url parameter keeps the caller's text while downloadUrl receives the substitution, so
     * the host-list choice below reads the unsubstituted form.
     */
    @Override
    public ContentLengthInputStream getStream(String url, Object params,
                                              Map<String, Object> requestPropertyHashMap) throws Exception {
        ContentLengthInputStream connection = null;
        String downloadUrl = url;

        Logger.e(TAG, "downloadUrl:" + downloadUrl);
        //初始化异常
        IOException exception = new IOException(TAG + " Exception");

        // A null or empty url skips every request and ends in the generic IOException created
        // above.
        if (!TextUtils.isEmpty(downloadUrl)) {
            Object obj = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
            Logger.e(TAG, "downBaseUrl:" + obj);

            //替换${ContentDownBaseUrl}值
            if (downloadUrl.startsWith("${ContentDownBaseUrl}")) {
                // Replaced only for a leading placeholder with a non-empty configured value;
                // otherwise getLocation receives the text unchanged.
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

            // The host list is picked by whether the original url contains "&session=" in any
            // case; a malformed location makes new URL throw MalformedURLException out of
            // getStream.
            URL url2 = new URL(requestUrl);
            //提取域名
            String urlHost = url2.getHost();


            //获取下载域名列表，按原始地址是否带session区分
            List<String> hosts = CsBaseManager.getDownloadHost(url.toLowerCase().contains("&session="));

            //域名列表有值，且包含原始域名才进行故障转移
            if (hosts != null && !hosts.isEmpty() && hosts.contains(urlHost)) {
                String tempUrl = "";
                String tempUrlHost = "";
                // Hosts are tried in order until a stream opens; String.replace swaps every
                // occurrence of urlHost, so the entry equal to urlHost retries the location as is
                // and others point it at their own host.
                for (String hostTemp : hosts) {
                    Logger.e(TAG, "Failover host:" + hostTemp);

                    // Added before the attempt, so the summary count includes the host that
                    // succeeded.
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
                            // A 404 ends the loop with no per-attempt record, and this exception
                            // is the one thrown.
                            exception = e;
                            break;
                        }
                        //保存异常
                        exception = e;
                        // Other codes add the host of downloadUrl too: hosts [H1, H2], H1 failing
                        // with 500 and H2 succeeding gives [H1, D, H2] and a summary count of 3.
                        failOverHosts.add(new URL(downloadUrl).getHost());
                        //记录下载错误日志
                        LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e));

                    } catch (IOException e) {
                        // SelfIOException is stored in an IOException variable, so it is a subtype
                        // and is caught first; other IOExceptions log tempUrl with the count tried
                        // so far.
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        //保存异常
                        exception = e;
                        //记录下载错误日志
                        LogUtil.sendErrorLog(tempUrl, params, requestPropertyHashMap, null, failOverHosts.size(), null, FAILURE, Log.getStackTraceString(e));
                    }
                }

                // The list holds at least one host here; summary logging errors are swallowed so
                // they cannot change the result.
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
                // Direct path: a single request whose failure is logged with count 1, using
                // downloadUrl for a SelfIOException and requestUrl otherwise.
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
