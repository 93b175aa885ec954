/*
 * Downloader that replaces a host placeholder at the front of a download URL with a value from
 * global HTTP config, opens the stream through the inherited network call, and reports failures
 * through LogUtil with the session. A 404 is rethrown without a report; any other error is
 * reported and then rethrown, and an empty URL fails with a generic IOException.
 */
package com.nd.smartcan.content.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * 统一平台ContentBase,文件下载器
 *
 */
public class SSLPlatFormFileDownLoader extends PlatFormSelfBaseFileDownLoader {

    /**【日志】日志tag*/
    private final static String TAG= SSLPlatFormFileDownLoader.class.getSimpleName();
    
    public static final String SUCCESS = "success"; //上报域名成功
    public static final String FAILURE = "failure"; //上报域名失败    
    private Context mContext;
    private UUID session;//上报业务id
    
    public SSLPlatFormFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Sets the session sent with failure reports; the no-argument constructor leaves it null.
     */
    public SSLPlatFormFileDownLoader(Context c, UUID session) {
        this.mContext = c;
        this.session = session;
    }
        
    @Override
    public ContentLengthInputStream getStream(String downUrl, Object model, Map<String, Object> requestPropertyHashMap) throws IOException {                
        
        ContentLengthInputStream stream = null;   
        
        String DownBaseUrlKey = "${ContentDownSSLUrl}";//下载Host 占位符
        
        String realUrl = downUrl;
        // Thrown as is when downUrl is empty, or when the network call returns null without an
        // error.
        IOException throwE = new IOException("SSLPlatFormFileDownLoader Exception");
        if (!TextUtils.isEmpty(downUrl)) {
            Object downBaseUrl = GlobalHttpConfig.getArgument("ContentDownSSLUrl");//【获取文件下载地址】
            Logger.e(TAG,"@@ getStream downBaseUrl:" + downBaseUrl);
            // Substitution needs both the leading placeholder and a nonempty configured value H:
            // "${ContentDownSSLUrl}/a" becomes "H/a"; otherwise the URL is requested as given.
            if (downUrl.startsWith(DownBaseUrlKey) && downBaseUrl != null && !TextUtils.isEmpty(downBaseUrl.toString())) {
                realUrl = realUrl.replace(DownBaseUrlKey, downBaseUrl.toString());
            }

            try {//同步文件下载
                Logger.e(TAG,"@@ getStream realUrl:" + realUrl);
                stream = getStreamFromNetwork(realUrl, model, requestPropertyHashMap);//文件下载
            } catch (SelfIOException e) {
                Logger.e(TAG,"@@ getStream SelfIOException: url:" + realUrl);                
                throwE = e;
                
                // A missing file is left for the caller to handle, so it skips the failure report.
                if (e.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {//文件状态不存在需要处理，返回404不上报
                    throw throwE;
                }
                                
                // Non-404 errors are reported and kept in throwE instead of being thrown here, so
                // the null check after the block throws them.
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                
            } catch (IOException e) {                                                
                LogUtil.sendErrorLog(realUrl, model, requestPropertyHashMap, null, 0, null, FAILURE, Log.getStackTraceString(e), session);//上报Exce类型
                throwE = e;
            }
        }
        
        
        if (stream == null) {
            throw throwE;
        }    
        
        return stream;
    }
    
   
}
