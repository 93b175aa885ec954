/*
 * Opens a download stream for a content file and falls back to other download hosts when the first
 * try fails. getStream resolves the ${ContentDownBaseUrl} placeholder from global config and tries
 * that URL. A 404 or 403 there is thrown at once. For any other failure it asks CsManager for a
 * host list, private or public depending on a &session= marker in the URL. It tries each host in
 * turn until one returns a stream or one answers 404. Failures are reported through LogUtil with
 * the session id, and a summary listing the hosts is reported when more than one entry was
 * recorded.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ContentFileDownLoader extends SelfBaseFileDownLoader {

    /**【日志】日志tag*/
    private final static String TAG= ContentFileDownLoader.class.getSimpleName();
    
    /**
     * Outcome values passed to LogUtil.sendErrorLog in every report this class sends.
     */
    public static final String SUCCESS = "success"; //上报域名成功
    public static final String FAILURE = "failure"; //上报域名失败
    
    private Context mContext;
    /**
     * Sent with every LogUtil report from this loader. The no-argument constructor leaves it null,
     * and null is then what is reported.
     */
    private UUID session;//上报业务id
    
    public ContentFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public ContentFileDownLoader(Context c, UUID session) {
        this.mContext = c;
        this.session = session;
    }
        
    @Override
    public ContentLengthInputStream getStream(String downUrl, Object model, Map<String, Object> requestPropertyHashMap) throws IOException {                
        
        ContentLengthInputStream stream = null;
        // Hosts in the order they were tried. A failed first try adds the original host first, and
        // later reports pass size() - 1, which leaves that entry out.
        List<String> failover_hosts = new ArrayList<String>(); 
        
        String DownBaseUrlKey = "${ContentDownBaseUrl}";//下载Host 占位符
        
        IOException throwE = new IOException("ContentFileDownLoader Exception");
        String realUrl = downUrl;
        if (!TextUtils.isEmpty(downUrl)) {
            Object downBaseUrl = GlobalHttpConfig.getArgument("ContentDownBaseUrl");//【获取文件下载地址】
            Logger.e(TAG,"@@ getStream downBaseUrl:" + downBaseUrl);
            // The placeholder is replaced only when downUrl begins with it and the config value is
            // non-empty. With ContentDownBaseUrl set to B, ${ContentDownBaseUrl}file/1 becomes
            // Bfile/1. Otherwise realUrl is downUrl unchanged.
            if (downUrl.startsWith(DownBaseUrlKey) && downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString())) {
                realUrl = realUrl.replace(DownBaseUrlKey, downBaseUrl.toString());
            }

            try {
                Logger.e(TAG,"@@ getStream realUrl:" + realUrl);
                stream = getStreamFromNetwork(realUrl, model, requestPropertyHashMap);
            } catch (SelfIOException e) {
                Logger.e(TAG,"@@ getStream SelfIOException: url:" + realUrl);                
                throwE = e;
                
                // Any other status falls through to the host failover below.
                if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND || e.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {//返回404或403时直接抛出，不上报
                    throw throwE;
                }
                
                // The host of the first URL tried becomes the first entry of failover_hosts.
                failover_hosts.add(hostOf(realUrl));
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e) , session);//上报Exce类型
                
            } catch (IOException e) {                                
                failover_hosts.add(hostOf(realUrl));
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                throwE = e;
            }
        }
        
        // stream is null here after any failure of the first try that was not thrown straight
        // away.
        if (stream == null) {//文件下载失败，尝试其他域名是否可下载的到 
            // A &session= parameter, matched regardless of case, marks the file as private and
            // selects the private host list.
            boolean isPrivate = downUrl.toLowerCase().contains("&session=");
            String realDownLoadHost = "";
                        
            // For a URL without the placeholder, its host name is the text that each candidate
            // replaces. A URL that cannot be parsed throws MalformedURLException out of getStream.
            if (!downUrl.startsWith(DownBaseUrlKey)) {//未使用smartcan提供的下载地址                
                java.net.URL tmpUrl = new java.net.URL(downUrl);                
                realDownLoadHost = tmpUrl.getHost();
            }
            
            List<String> hosts = CsManager.getDownloadHost(isPrivate);
            
            if (hosts != null && !hosts.isEmpty()) {//有入池的合法列表，走正常流程
                // Hosts are tried in the order CsManager returns them, and the first stream
                // obtained ends the loop.
                for (final String h : hosts) {//有可尝试的域名且未成功，继续尝试同步下载
                    Logger.e(TAG,"@@ getStream Failover: host:" + h);
                    String tmpUrl = downUrl;
                    // Each candidate is recorded before its request, so the summary lists it
                    // whether or not it worked.
                    failover_hosts.add(h);
                    try {

                        if (downUrl.startsWith(DownBaseUrlKey)) {
                            // Placeholder URLs get the candidate through CsManager.toPreHost.
                            // Other URLs have every occurrence of the original host name swapped
                            // for the candidate, because String.replace changes all matches.
                            tmpUrl = tmpUrl.replace(DownBaseUrlKey, CsManager.toPreHost(h));
                        } else {
                            tmpUrl = tmpUrl.replace(realDownLoadHost, h);
                        }
                        Logger.e(TAG,"@@ getStream Failover: requestUrl:" + tmpUrl);
                        stream = getStreamFromNetwork(tmpUrl, model, requestPropertyHashMap);
                        
                        break;
                    } catch (SelfIOException e) {
                        Logger.e(TAG,"@@ getStream Failover SelfIOException: url:" + tmpUrl);                        
                        // A 404 from a fallback host stops the loop and becomes the thrown error.
                        // Any other status, 403 included, moves on to the next host.
                        if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {//文件状态不存在需要处理，返回404 
                            throwE = e;
                            break;
                        }
                        
                        failover_hosts.add(hostOf(realUrl));
                        LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                        
                        throwE = e;
                    } catch (IOException e) {//记录最后失败原因为网络失败
                        Logger.e(TAG,"@@ getStream Failover IOException: url:" + tmpUrl);
                        // The attempt number is size() - 1. For example, after a failed first try
                        // the first candidate reports 1.
                        LogUtil.sendErrorLog(tmpUrl, model, requestPropertyHashMap, null, failover_hosts.size() -1, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                        throwE = e;
                    }
                }

            }

            // The failed first try always adds one entry, so more than one entry means at least
            // one fallback host was attempted.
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

        // Throws the last failure recorded: the 404 that stopped the loop, the error from the last
        // host tried, or the first try's error when the host list was null or empty.
        if (stream == null) {
            throw throwE;
        }
              
        return stream;
    }
   
}
