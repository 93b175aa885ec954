/*
 * Opens a download stream for a content file over the SSL host set and falls back to other SSL
 * hosts when the first try fails. getStream resolves the ${ContentDownSSLUrl} placeholder from
 * global config and tries that URL. A 404 or 403 there is thrown at once. For any other failure it
 * asks CsManager for the SSL host list, private or public depending on a &session= marker. It
 * tries each host until one returns a stream or one answers 404. Failures are reported through
 * LogUtil with the session id, and a summary listing the hosts is reported when more than one
 * entry was recorded.
 */
package com.nd.smartcan.content.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SSLContentFileDownLoader extends SelfBaseFileDownLoader {

    /**【日志】日志tag*/
    private final static String TAG= SSLContentFileDownLoader.class.getSimpleName();
    
    /**
     * Outcome values passed to LogUtil.sendErrorLog for single failures and for the failover
     * summary.
     */
    public static final String SUCCESS = "success"; //上报域名成功
    public static final String FAILURE = "failure"; //上报域名失败
    
    private Context mContext;
    /**
     * Sent with every report from this loader. The no-argument constructor leaves it null.
     */
    private UUID session;//上报业务id
    
    public SSLContentFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public SSLContentFileDownLoader(Context c, UUID session) {
        this.mContext = c;
        this.session = session;
    }    
    
    @Override
    public ContentLengthInputStream getStream(String downUrl, Object model, Map<String, Object> requestPropertyHashMap) throws IOException {                
        
        ContentLengthInputStream stream = null;        
        // Hosts in the order they were tried. A failed first try puts the original host first, and
        // the reports pass size() - 1, which leaves that entry out.
        List<String> failover_hosts = new ArrayList<String>(); 
        
        String DownBaseUrlKey = "${ContentDownSSLUrl}";//下载Host 占位符
        
        IOException throwE = new IOException("SSLContentFileDownLoader Exception");
        String realUrl = downUrl;
        if (!TextUtils.isEmpty(downUrl)) {
            Object downBaseUrl = GlobalHttpConfig.getArgument("ContentDownSSLUrl");//【获取文件下载地址】
            Logger.e(TAG,"@@ getStream downBaseUrl:" + downBaseUrl);
            // The replacement happens only for a URL that starts with the placeholder and a
            // non-empty config value. With ContentDownSSLUrl set to S, ${ContentDownSSLUrl}file/1
            // becomes Sfile/1.
            if (downUrl.startsWith(DownBaseUrlKey) && downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString())) {
                realUrl = realUrl.replace(DownBaseUrlKey, downBaseUrl.toString());
            }

            try {
                Logger.e(TAG,"@@ getStream realUrl:" + realUrl);
                stream = getStreamFromNetwork(realUrl, model, requestPropertyHashMap);
            } catch (SelfIOException e) {
                Logger.e(TAG,"@@ getStream SelfIOException: url:" + realUrl);                
                throwE = e;
                
                // Any other status goes on to the failover below.
                if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND || e.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {//返回404或403时直接抛出，不上报
                    throw throwE;
                }
                
                failover_hosts.add(new URL(realUrl).getHost());
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e) , session);//上报Exce类型
                
            } catch (IOException e) {                                
                // Records the host of the first URL tried as the first entry.
                failover_hosts.add(hostOf(realUrl));
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                throwE = e;
            }
        }
        
        // stream is null here whenever the first try failed without being thrown straight away.
        if (stream == null) {//文件下载失败，尝试其他域名是否可下载的到 
            // A &session= parameter, matched regardless of case, selects the private SSL host
            // list.
            boolean isPrivate = downUrl.toLowerCase().contains("&session=");
            String realDownLoadHost = "";
                        
            // Without the placeholder, the parsed host name is the text each candidate replaces.
            // An unparsable downUrl throws MalformedURLException out of getStream.
            if (!downUrl.startsWith(DownBaseUrlKey)) {//未使用smartcan提供的下载地址                
                java.net.URL tmpUrl = new java.net.URL(downUrl);                
                realDownLoadHost = tmpUrl.getHost();
            }
            
            List<String> hosts = CsManager.getDownloadSSLHost(isPrivate);
            
            if (hosts != null && !hosts.isEmpty()) {//有入池的合法列表，走正常流程
                // Candidates are tried in the order CsManager returns them, and the first stream
                // ends the loop.
                for (final String h : hosts) {//有可尝试的域名且未成功，继续尝试同步下载
                    Logger.e(TAG,"@@ getStream Failover: host:" + h);
                    String tmpUrl = downUrl;
                    // The candidate is recorded before its request, so the summary lists every
                    // host tried.
                    failover_hosts.add(h);
                    try {

                        if (downUrl.startsWith(DownBaseUrlKey)) {
                            // Placeholder URLs get the candidate through CsManager.toPreSSLHost.
                            // Other URLs have every occurrence of the original host name replaced,
                            // as String.replace changes all matches.
                            tmpUrl = tmpUrl.replace(DownBaseUrlKey, CsManager.toPreSSLHost(h));
                        } else {
                            tmpUrl = tmpUrl.replace(realDownLoadHost, h);
                        }
                        Logger.e(TAG,"@@ getStream Failover: requestUrl:" + tmpUrl);
                        stream = getStreamFromNetwork(tmpUrl, model, requestPropertyHashMap);
                        
                        break;
                    } catch (SelfIOException e) {
                        Logger.e(TAG,"@@ getStream Failover SelfIOException: url:" + tmpUrl);                        
                        // A 404 here stops the loop and becomes the thrown error. A 403 or any
                        // other status moves on to the next candidate.
                        if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {//文件状态不存在需要处理，返回404 
                            throwE = e;
                            break;
                        }
                        
                        failover_hosts.add(hostOf(realUrl));
                        LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                        
                        throwE = e;
                    } catch (IOException e) {//记录最后失败原因为网络失败
                        Logger.e(TAG,"@@ getStream Failover IOException: url:" + tmpUrl);
                        // The attempt number is size() - 1. For example, the second candidate
                        // after a failed first try reports 2 if no other entries were added in
                        // between.
                        LogUtil.sendErrorLog(tmpUrl, model, requestPropertyHashMap, null, failover_hosts.size() -1, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                        throwE = e;
                    }
                }

            }

            // More than one entry means at least one fallback host was tried after the first
            // failure.
            if (failover_hosts != null && failover_hosts.size() > 1) {//上报 failover 结果
                if (stream != null) {//上报 failover_success
                    LogUtil.sendErrorLog(downUrl, model, requestPropertyHashMap, null,//上报下载请求                                
                                    failover_hosts.size() -1, failover_hosts, SUCCESS, "", session);
                } else {//上报failover_failure
                    LogUtil.sendErrorLog(downUrl, model, requestPropertyHashMap, null,//上报下载请求                                        
                                    failover_hosts.size() -1, failover_hosts, FAILURE, "", session); 
                }
            }
        }

        // Throws the last recorded failure: the 404 that ended the loop, the last candidate's
        // error, or the first try's error when no SSL hosts were available.
        if (stream == null) {
            throw throwE;
        }
              
        return stream;
    }
   
}
