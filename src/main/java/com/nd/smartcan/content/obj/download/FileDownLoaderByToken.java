/*
 * Opens a download stream for a URL signed with a token from the IGetToken given to the
 * constructor. getStream asks getToken for a token keyed by path or dentry id, checks that token,
 * policy and expiry are present, and appends them to remoteUrl. It then substitutes the
 * ${ContentDownBaseUrl} placeholder, resolves the real address with getLocation and opens it with
 * getStreamFromNetwork. When the resolved host is listed, each host from
 * CsBaseManager.getDownloadHost is tried in order. Failures are logged through LogUtil with the
 * token fields, and the last saved exception is thrown when no stream opened.
 */
package com.nd.smartcan.content.obj.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;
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
public class FileDownLoaderByToken extends BaseFileDownLoader {
    private static final String TAG = FileDownLoaderByToken.class.getSimpleName();

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    /**
     * With iGetToken null, getStream adds no token and the fields below are unused.
     */
    IGetToken iGetToken = null;
    /**
     * path, dentryId and tokenParams are fixed per instance and passed to getToken on every call.
     */
    String path = null;
    String dentryId = null;
    String tokenParams = "";

    public FileDownLoaderByToken(IGetToken iGetToken, String path, String dentryId, String tokenParams) {
        super();
        this.iGetToken = iGetToken;
        this.path = path;
        this.dentryId = dentryId;
        this.tokenParams = tokenParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContentLengthInputStream getStream(String remoteUrl, Object params,
                                              Map<String, Object> requestPropertyHashMap) throws Exception {
        TokenInfo tokenInfo = null;
        if (iGetToken != null) {
            IGetToken.TokenType tokenType = null;

            // Checked only when a token source exists: at least one of dentryId and path must be
            // set, or a plain Exception is thrown before any request.
            if (dentryId == null && path == null) {
                throw new Exception("dentryId\u3001path must not be null");
            }

            if (dentryId != null) {
                tokenType = IGetToken.TokenType.DOWNLOAD_ID;
            }
            // Path takes precedence: when both are set this overrides DOWNLOAD_ID, so dentryId "d"
            // with path "p" requests DOWNLOAD_PATH.
            if (path != null) {
                tokenType = IGetToken.TokenType.DOWNLOAD_PATH;
            }


            //获取token信息
            tokenInfo = iGetToken.getToken(tokenType, path, dentryId, tokenParams);

            // Each check below throws a plain Exception, not an IOException, so a missing token,
            // policy or expiry fails before any network request or error log.
            if (tokenInfo == null) {
                throw new Exception("tokenInfo must not be null");
            }

            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                throw new Exception("token must not be null");
            }

            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (tokenInfo.expireAt == null || tokenInfo.expireAt.equals("")) {
                throw new Exception("expire_at must not be null");
            }

            // Token and policy are appended as returned, while expireAt goes through
            // Utils.urlEncode; all three use '&', so remoteUrl is expected to carry a query part
            // already.
            remoteUrl += "&token=" + tokenInfo.token;
            remoteUrl += "&policy=" + tokenInfo.policy;

            remoteUrl += "&expireAt=" + Utils.urlEncode(tokenInfo.expireAt);
        }

        // Token fields for the error logs; all null when no token interface is used.
        String logToken = tokenInfo == null ? null : tokenInfo.token;
        String logPolicy = tokenInfo == null ? null : tokenInfo.policy;
        String logExpireAt = tokenInfo == null ? null : tokenInfo.expireAt;
        ContentLengthInputStream connection = null;
        String downloadUrl = remoteUrl;

        Logger.e(TAG, "remoteUrl:" + remoteUrl);
        //初始化异常
        IOException exception = new IOException(TAG + " Exception");

        // An empty remoteUrl reaches here only when iGetToken is null, since appending the token
        // makes it non-empty; it then skips all requests and throws the generic IOException.
        if (!TextUtils.isEmpty(remoteUrl)) {

            Object obj = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
            Logger.e(TAG, "downBaseUrl:" + obj);

            //替换${ContentDownBaseUrl}值
            if (remoteUrl.startsWith("${ContentDownBaseUrl}")) {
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

            // The host list below is chosen by whether remoteUrl contains "&token=" in any case,
            // true whenever a token was appended.
            URL url = new URL(requestUrl);
            //提取域名
            String urlHost = url.getHost();


            //获取下载域名列表
            List<String> hosts = CsBaseManager.getDownloadHost(remoteUrl.toLowerCase().contains("&token="));

            //域名列表有值，且包含原始域名才进行故障转移
            if (hosts != null && !hosts.isEmpty() && hosts.contains(urlHost)) {
                String tempUrl = "";
                String tempUrlHost = "";
                // Hosts are tried in order until a stream opens; String.replace changes every
                // occurrence of urlHost, so with hosts [H1, H2] and urlHost H1 the first try uses
                // the location unchanged and the next uses H2.
                for (String hostTemp : hosts) {
                    Logger.e(TAG, "Failover host:" + hostTemp);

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
                            // A 404 ends failover with no per-attempt record, and this exception
                            // is thrown at the end.
                            exception = e;
                            break;
                        }
                        //保存异常
                        exception = e;
                        // Other codes add the host of downloadUrl as an extra entry, so hosts [H1,
                        // H2] with H1 failing on 500 and H2 succeeding leave [H1, D, H2] and a
                        // summary count of 3.
                        failOverHosts.add(new URL(downloadUrl).getHost());
                        //记录下载错误日志
                        LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), logToken, logPolicy, logExpireAt);

                    } catch (IOException e) {
                        // Other IOExceptions log the rewritten tempUrl with the count tried so
                        // far, and the loop goes on.
                        Logger.e(TAG, "Failover IOException:" + Log.getStackTraceString(e));
                        //保存异常
                        exception = e;
                        //记录下载错误日志
                        LogUtil.sendErrorLog(tempUrl, params, requestPropertyHashMap, null, failOverHosts.size(), null, FAILURE, Log.getStackTraceString(e), logToken, logPolicy, logExpireAt);
                    }
                }

                if (failOverHosts != null && failOverHosts.size() > 0) {
                    if (connection != null) {
                        try {
                            // The summary reads tokenInfo's fields directly rather than the log
                            // copies; any exception while building or sending it is caught and
                            // ignored.
                            LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, failOverHosts.size(), failOverHosts, SUCCESS, "", tokenInfo.token, tokenInfo.policy, tokenInfo.expireAt);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, failOverHosts.size(), failOverHosts, FAILURE, "", tokenInfo.token, tokenInfo.policy, tokenInfo.expireAt);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Direct path: one request, and a failure is logged with count 1 and the log
                // copies of the token fields.
                try {
                    //直接请求
                    connection = getStreamFromNetwork(requestUrl, params, requestPropertyHashMap);
                } catch (SelfIOException e) {
                    Logger.e(TAG, "SelfIOException:" + Log.getStackTraceString(e));
                    //保存异常
                    exception = e;
                    //记录下载错误日志
                    LogUtil.sendErrorLog(downloadUrl, params, requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(e), logToken, logPolicy, logExpireAt);
                } catch (IOException e) {
                    Logger.e(TAG, "IOException:" + Log.getStackTraceString(e));
                    //保存异常
                    exception = e;
                    //记录下载错误日志
                    LogUtil.sendErrorLog(requestUrl, params, requestPropertyHashMap, null, 1, null, FAILURE, Log.getStackTraceString(e), logToken, logPolicy, logExpireAt);
                }
            }
        }

        // connection is null after an empty URL, a 404 or every host failing; the last saved
        // exception, or the generic one, is thrown.
        if (connection == null) {
            throw exception;
        }

        return connection;
    }
}
