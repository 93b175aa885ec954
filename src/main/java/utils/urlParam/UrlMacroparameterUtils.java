/*
 * Expands placeholders in a URL with the signed-in user's values: uid, access token, MAC key, a
 * URL-encoded MAC authorization value and a URL-encoded nickname. replaceUrlParam chains the
 * replacers in a fixed order. Token and auth values come from getMACContent, which asks UCManager
 * for MAC content for the URL's host and parses the JSON into MACContent.
 * getUrlReplaceResultFromComponent instead sends a string out as a synchronous app event and takes
 * the first non-empty string reply.
 */
package utils.urlParam;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;

import utils.CurrentUserUtils;

/**
 * 用于替换url中#access_token#以及#uid#的工具类
 */

public class UrlMacroparameterUtils {
    /**
     * Most macros have a #name# form and a ${name} form, and the replacers test the #name# form
     * first.
     */
    public static final String PARAM_UID = "#uid#";
    public static final String PARAM_MAC_KEY = "#mac_key#";
    public static final String PARAM_ACCESS_TOKEN = "#access_token#";

    /**
     * The #uid#, ${uid}, #user_id# and ${user_id} forms all expand to the same toUid.
     */
    public static final String PARAM_NEW_UID = "${uid}";
    public static final String PARAM_NEW_USER_ID = "${user_id}";
    public static final String PARAM_NEW_MAC_KEY = "${mac_key}";
    public static final String PARAM_USER_ID = "#user_id#";
    public static final String PARAM_NEW_ACCESS_TOKEN = "${access_token}";

    public static final String PARAM_NICKNAME = "${nickname}";

    public static final String PARAM_AUTH = "${auth}";

    public static final String SOCIAL_URL_PARAMETER_REPLACE = "social_url_parameter_replace";
    public static final String MACRO_PARAMETER = "macroParameter";

    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }

    /**
     * A null or empty uri is returned as it is. A null urlParamValue gives uid 0 and an empty
     * nickname.
     */
    public static String replaceUrlParam(String uri, UrlParamValue urlParamValue) {
        if (!TextUtils.isEmpty(uri)) {
            long toUid = (urlParamValue != null ? urlParamValue.toUid : 0);
            String displayName = urlParamValue != null ? urlParamValue.displayName : "";
            uri = replaceNickname(replaceAuth(replaceMacKey(replaceAccessToken(replaceUid(uri, toUid)))), displayName);
        }
        return uri;
    }

    /**
     * Only the first form found is replaced, though every occurrence of it is; "#uid#/${user_id}"
     * with uid 5 becomes "5/${user_id}".
     */
    private static String replaceUid(String uri, long toUid) {
        boolean containUid = false;
        String findStr = PARAM_UID;
        if (uri.contains(findStr)) {
            containUid = true;
        } else {
            findStr = PARAM_NEW_UID;
            if (uri.contains(findStr)) {
                containUid = true;
            } else {
                findStr = PARAM_USER_ID;
                if (uri.contains(findStr)) {
                    containUid = true;
                } else {
                    findStr = PARAM_NEW_USER_ID;
                    if (uri.contains(findStr)) {
                        containUid = true;
                    }
                }
            }
        }
        if (containUid) {
            uri = uri.replace(findStr, Long.toString(toUid));
        }
        return uri;
    }

    private static String replaceAccessToken(String uri) {
        boolean containAccessToken = false;
        String findStr = PARAM_ACCESS_TOKEN;
        if (uri.contains(findStr)) {
            containAccessToken = true;
        } else {
            findStr = PARAM_NEW_ACCESS_TOKEN;
            if (uri.contains(findStr)) {
                containAccessToken = true;
            }
        }
        if (containAccessToken) {
            // MAC content is fetched for the host of the uri as it stands, with earlier
            // replacements already applied.
            MACContent content = getMACContent(uri);
            // If no MAC content can be obtained, the token placeholder becomes an empty string.
            uri = uri.replace(findStr, (content != null ? content.access_token : ""));
        }
        return uri;
    }

    private static String replaceMacKey(String uri) {
        boolean containMacKey = false;
        String findStr = PARAM_MAC_KEY;
        if (uri.contains(findStr)) {
            containMacKey = true;
        } else {
            findStr = PARAM_NEW_MAC_KEY;
            if (uri.contains(findStr)) {
                containMacKey = true;
            }
        }
        if (containMacKey) {
            // The MAC key is inserted without URL encoding.
            uri = uri.replace(findStr, CurrentUserUtils.getMacKey());
        }
        return uri;
    }

    /**
     * Only ${auth} is recognised. If no MAC content is available, the placeholder is left in the
     * uri.
     */
    private static String replaceAuth(String uri) {
        boolean containAuth = false;
        String findStr = PARAM_AUTH;
        if (uri.contains(findStr)) {
            containAuth = true;
        }
        String ucKey = null;
        if (containAuth) {
            MACContent content = getMACContent(uri);
            if (content != null) {
                String sAuth = "MAC id=\"" + content.access_token + "\",nonce=\"" + content.nonce + "\",mac=\"" +
                        content.mac + "\"";
                // Uri.encode escapes the quotes, commas, spaces and equals signs of the
                // header-style value so it fits in a URL.
                ucKey = Uri.encode(sAuth);
                uri = uri.replace(findStr, ucKey);
            }
        }
        return uri;
    }

    private static String replaceNickname(String uri, String displayName) {
        boolean containNickName = false;
        String findStr = PARAM_NICKNAME;
        if (uri.contains(findStr)) {
            containNickName = true;
        }

        if (containNickName) {
            // The nickname is URL-encoded and a null nickname becomes empty.
            uri = uri.replace(findStr, (displayName == null ? "" : Uri.encode(displayName)));
        }
        return uri;
    }

    /**
     * Returns null when UCManager gives empty JSON or the JSON fails to parse. The request
     * describes method 0 for the URL's host.
     */
    public static MACContent getMACContent(String url) {
        UCManager uc = UCManager.getInstance();
        String sJson = uc.getMACContent(new WebRequestDelegate(0,
                getHost(url)), false);
        MACContent macContent = null;
        if (!TextUtils.isEmpty(sJson)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                macContent = mapper.readValue(sJson, MACContent.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return macContent;
    }

    /**
     * Jackson binds these public fields by JSON key name. By default an unknown key makes
     * readValue throw, so getMACContent returns null.
     */
    public static class MACContent {
        public String access_token;
        public String nonce;
        public String mac;
    }

    /**
     * A minimal request description for MAC computation: it ignores headers and always reports
     * path "/".
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private String mHost;
        private int mMethod;

        public WebRequestDelegate(final int method, final String host) {
            this.mHost = host;
            this.mMethod = method;
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public void setRequestHead(String key, String value) {

        }

        @Override
        public String getHost() {
            return this.mHost;
        }

        @Override
        public String getURI() {
            return "/";
        }
    }

    private static String getHost(String url) {
        int hostStartIndex = url.indexOf("://");
        if (hostStartIndex == -1) {
            return "";
        }
        hostStartIndex = hostStartIndex + 3;

        int hostEndIndex = url.indexOf("/", hostStartIndex);
        if (hostEndIndex == -1) { // 没有路径时，以参数起点或URL末尾作为主机结束位置
            hostEndIndex = url.indexOf("?", hostStartIndex);
            if (hostEndIndex == -1) {
                hostEndIndex = url.length();
            }
        }
        if (hostStartIndex >= hostEndIndex) {
            return "";
        }

        String host = url.substring(hostStartIndex, hostEndIndex);
        return host;
    }

    /**
     * An empty result returns null. Otherwise result is sent under macroParameter with the
     * social_url_parameter_replace event.
     */
    public static String getUrlReplaceResultFromComponent(@NonNull Context mContext, @NonNull String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(MACRO_PARAMETER, result);
        MapScriptable[] mapScriptableResult = AppFactory.instance().triggerEventSync(mContext, SOCIAL_URL_PARAMETER_REPLACE, mapScriptable);
        // Only the first listener's reply is used. A missing reply, a non-string reply or an empty
        // reply falls back to the unchanged input.
        if (mapScriptableResult != null && mapScriptableResult.length != 0 && mapScriptableResult[0].get(MACRO_PARAMETER) != null) {
            Object obj = mapScriptableResult[0].get(MACRO_PARAMETER);
            if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
                return (String) obj;
            }

        }
        return result;
    }
}
