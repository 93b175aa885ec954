/*
 * Resolves a download URL to the address the server redirects to, making one request per call
 * through the inherited createConnection and disconnecting afterwards.
 */
package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.download.SelfBaseFileDownLoader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * <b>说明：</b>内容服务对象下载的HTTP基础。下载分两步：先请求下载接口拿到文件所在的地址
 * （{@link #getLocation}，不跟随重定向），再从该地址取流（可在多个下载域名间故障转移）。
 */
public abstract class BaseFileDownLoader extends SelfBaseFileDownLoader {

    public BaseFileDownLoader() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求下载接口，返回重定向的目标地址；接口没有重定向时返回原地址
     */
    protected String getLocation(String url, Object extra, Map<String, Object> requestPropertyHashMap) throws IOException {
        HttpURLConnection conn = createConnection(url, requestPropertyHashMap);
        // Automatic redirects are switched off, because otherwise the 3xx response and its
        // Location header would never be seen.
        conn.setInstanceFollowRedirects(false);
        try {
            int code = conn.getResponseCode();
            // Integer division groups every 3xx status together, for example 302 / 100 = 3.
            if (code / 100 == 3) {
                String location = conn.getHeaderField("Location");
                if (location != null && location.length() > 0) {
                    return location;
                }
            }
            // Any other status, including errors such as 404, and any 3xx without a Location
            // header fall back to the input url.
            return url;
        } finally {
            conn.disconnect();
        }
    }
}
