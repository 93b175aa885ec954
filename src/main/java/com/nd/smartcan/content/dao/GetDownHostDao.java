/*
 * Does the same host lookup and host check as the other GetDownHostDao, but parses into the
 * content.model Host and handles errors more narrowly. get sends one request through this
 * instance's NetworkClientOkImpl and returns the body as a string. getHost fetches first and
 * parses only a non-empty body. It logs network and parse failures separately and returns null for
 * either. isHttpOk catches only PerformException, so an unchecked exception from the request
 * reaches the caller instead of producing false.
 */
package com.nd.smartcan.content.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.NetworkClient;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Host;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 获取下载域名
 */
public class GetDownHostDao {
       
    /** 日志TAG */
    private final static String TAG= "GetDownHostDao";
    /**
     * One client per DAO instance, used by both isHttpOk and getHost.
     */
    private NetworkClient mNetWorkClient = new NetworkClientOkImpl();

    public GetDownHostDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getResourceUri() {
        // The base and hosts are joined with no separator, so ContentBaseUrl must end with a
        // slash.
        return  GlobalHttpConfig.getArgument("ContentBaseUrl") + "hosts";
    }
    public boolean isHttpOk(String urlString) {
       return isHttpOk(urlString,true);
    }
    /**
     * 验证域名是否可用：请求未抛出异常即视为可用
     * @param urlString
     * @return
     */
    public boolean isHttpOk(String urlString, boolean isAutoAddHttpPre) {
        boolean isOk = false;  
        if(!TextUtils.isEmpty(urlString)){
            if(isAutoAddHttpPre){
                if(!urlString.toLowerCase().startsWith("http://")){//格式如：ip:80
                    urlString="http://"+urlString;
                }
                if(!urlString.endsWith("/")){
                    urlString+="/";
                }   
            }
            Logger.i(GetDownHostDao.class.getSimpleName(), "验证当前域名是否可用---------------"+urlString);          
            try {
                final String sss=get(urlString);
                Logger.i(GetDownHostDao.class.getSimpleName(), "验证结果---------------"+sss);
                // Reached only when no PerformException was thrown. The body is not checked, so
                // any response that can be read counts as available.
                isOk=true;
            } catch (PerformException e) {                
                Logger.w(GetDownHostDao.class.getSimpleName(), "验证失败"+e.getMessage());
            }
             
        }
        // A null or empty urlString returns false without a request.
        return isOk;
    }
    
    /**
     * hosts.
     * 
     * @return 解析失败或请求失败时返回 null
     */
    public final Host getHost() {
        Logger.i(TAG, "get host ==============");
        // Stays null when the request fails, and the isEmpty check below then skips parsing.
        String str = null;
        
        try {
            str = get(getResourceUri());
            Logger.i(TAG, "get host, str=" + str);
        } catch (PerformException e) {
            Logger.e(TAG, "getHost出现异常,url:" + getResourceUri() + ",message:" + e.getMessage());
        }
        Host host = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                host = Json2Std.getObectMapper().readValue(str, Host.class);
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }            
        }
        return host;
    }
    
    private String get(String url) throws PerformException {
        final NetworkRequest req = new NetworkRequest();
        req.resetUrl(url);
        req.method(0);
        final HttpResponse httpResponse = mNetWorkClient.performRequest(req);
        // The whole response body is read into one string. A PerformException from performRequest
        // goes to the caller.
        String strRet = ClientResourceUtils.readFromInputStream(httpResponse);

        return strRet;
    }
}
