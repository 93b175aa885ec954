/*
 * Expands placeholders in a URL string with the current user's data: the uid, a Base64
 * Authorization value, a URL-encoded MAC auth string, and the nickname. resolveUri applies the
 * replacements in a fixed sequence. The two MAC-based steps each call fetchMacContent, which asks
 * UCManager for MAC content for the URL's host through a minimal request delegate and parses the
 * JSON with Jackson. A placeholder whose data cannot be obtained is left in the string.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.appbox.model.MACContent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Url 替换帮助类
 */
public final class UrlReplaceHelper {

    /**
     * 处理Url字符串中的占位信息
     * 处理过程:
     * <ul>
     * <li>替换url #uid# / ${uid} 占位信息</li>
     * <li>替换url #uckey# 占位信息</li>
     * <li>替换url ${auth} 占位信息</li>
     * <li>替换url ${nickname} 占位信息</li>
     * </ul>
     *
     * @param uri 资源url地址
     * @return 替换后的url
     */
    public static String resolveUri(String uri) {
        // 操作字符串不为空时才处理
        if (!TextUtils.isEmpty(uri)) {
            // Each step returns its input unchanged when its placeholder is absent or its data is
            // unavailable, so the chain always yields a string. A null or empty uri is returned
            // untouched.
            uri = replaceUid(uri);
            uri = replaceUcKey(uri);
            uri = replaceAuthToken(uri);
            uri = replaceNickname(uri);
        }
        return uri;
    }

    /**
     *  处理 ${auth} 占位信息
     */
    private static String replaceAuthToken(String uri){
        // result stays null when the placeholder is absent or the MAC content is unavailable. The
        // emptiness check below then returns the original uri, with ${auth} still in it.
        String result = null;

        final String replaceAccessToken = "${auth}";

        final boolean isContainAccessToken = uri.contains(replaceAccessToken);
        if (isContainAccessToken) {
            final MACContent macContent = fetchMacContent(uri);
            if(macContent != null){
                final String sAuth = "MAC id=\"" + macContent.access_token + "\",nonce=\"" + macContent.nonce + "\",mac=\"" + macContent.mac + "\"";
                // The header-style string contains quotes, commas and spaces, so Uri.encode
                // percent-encodes it before it is inserted.
                final String ucKey = Uri.encode(sAuth);
                result = uri.replace(replaceAccessToken, ucKey);
            }
        }
        if(TextUtils.isEmpty(result)){
            result = uri;
        }
        return result;
    }

    /**
     * Only one form is replaced. If #uid# is present, any ${uid} is left as it is. For example,
     * with uid 42, "a=#uid#&b=${uid}" becomes "a=42&b=${uid}".
     */
    private static String replaceUid(String uri){
        String replaceUid = "#uid#";
        boolean isContainUid = uri.contains(replaceUid);
        if (!isContainUid) {
            replaceUid = "${uid}";
            isContainUid = uri.contains(replaceUid);
        }

        String result;
        if(isContainUid){
            result = uri.replace(replaceUid, Long.toString(AppUtil.getCurrentUid()));
        }else{
            result = uri;
        }
        return result;
    }

    /**
     *  处理 #uckey# 占位信息
     */
    public static String replaceUcKey(String uri){
        String result = null;

        final String replaceAccessToken = "#uckey#";

        final boolean isContainAccessToken = uri.contains(replaceAccessToken);
        if (isContainAccessToken) {
            final MACContent macContent = fetchMacContent(uri);
            if(macContent != null){
                final String sAuth = "MAC id=\"" + macContent.access_token + "\",nonce=\"" + macContent.nonce + "\",mac=\"" + macContent.mac + "\"";
                final StringBuilder authBuilder = new StringBuilder(sAuth)
                        .append(",request_uri=\"/\",host=\"")
                        .append(extractHost(uri)).append("\"");


                final String ucKey = Base64.encodeToString(("Authorization:" + authBuilder.toString()).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
                result = uri.replace(replaceAccessToken, ucKey);
            }
        }
        if(TextUtils.isEmpty(result)){
            result = uri;
        }
        return result;
    }

    /**
     * @param uri 字符串
     * @return host部分
     */
    private static String extractHost(String uri) {
        int startIndex = uri.indexOf("://") + 3;
        int endIndex = uri.indexOf("/", startIndex);

        if (endIndex == -1)
            endIndex = uri.length();

        String result;
        if( startIndex > endIndex)
            result = "";
        else{
            result = uri.substring(startIndex, endIndex);
            Logger.i("UriReplaceHelper", "host is : " + result);
        }
        return result;
    }

    private static String replaceNickname(String uri){
        final String replaceNickname = "${nickname}";
        final boolean isContainNickname = uri.contains(replaceNickname);

        final String result;
        if(isContainNickname){
            // Every occurrence is replaced with the current user name.
            result = uri.replace(replaceNickname, AppUtil.getCurrentUserName());
        }else{
            result = uri;
        }
        return result;
    }

    /**
     * 获取Mac信息
     *
     * @param url 资源的url
     * @return   Mac 信息
     */
    public static MACContent fetchMacContent(String url) {
        final String sJson;

        final UCManager uc = UCManager.getInstance();
        sJson = uc.getMACContent(new MacRequestDelegate(0, extractHost(url)),false);

        MACContent macContent = null;
        if (!TextUtils.isEmpty(sJson)) {
            final ObjectMapper mapper = new ObjectMapper();
            try {
                macContent = mapper.readValue(sJson, MACContent.class);
            } catch (IOException ex) {
                Logger.e("UriReplaceHelper", ex.getMessage());
            }
        }

        return macContent;
    }

    /**
     * MAC 验证使用的代理类
     */
    private static class MacRequestDelegate implements IRequestDelegate{
        private final String host;
        private final int method ;

        MacRequestDelegate(int aMethod, String host){
            this.host = host;
            this.method = aMethod;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String name, String value) {

        }


        @Override
        public String getHost() {
            return host;
        }
    }

}
