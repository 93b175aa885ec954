/*
 * Builds the signed address of the web page that shows a conversation's message history.
 * gotoHistoryViewUrl first builds the bare address, then has getToken sign it by giving a
 * WebRequestDelegate to UCManager for MAC content. It then rebuilds the address with the encoded
 * token and the device locale. getToken turns the returned JSON into mac, access token and nonce
 * lines through MACContent before encoding them. The service base comes from EnvironmentConfig, so
 * its bean must already be set.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;
import java.net.URI;
import java.util.Locale;

/**
 * 历史消息查看的地址类
 *
 */
public final class HistoryMsgAddrUtils {

    public HistoryMsgAddrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getHistoryMsgService() {
        return EnvironmentConfig.getHistoryMsgUrl();
    }

    /**
     * Builds the address of the historical message page, signed with a token
     *
     * @param context        context
     * @param conversationId conversation ID
     * @return the page address, or null on failure
     */
    public static String gotoHistoryViewUrl(Context context, String conversationId) {
        String url = null;
        try {
            // The token is computed over this address, which carries only conv_id, so the signed
            // URI differs from the final one that adds token and lang.
            String original = getHistoryMsgAddr(conversationId, null, null, null);
            String token = getToken("GET", original);
            // Example: conversation c1, token T and locale en_US give
            // ...message.html?conv_id=c1&token=T&lang=en_US.
            url = getHistoryMsgAddr(conversationId, null, token, context.getResources().getConfiguration().locale);
        } catch (Exception e) {
            // Any failure ends here, including an empty conversation ID or a URL that cannot be
            // parsed, and the method then returns null.
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        return url;
    }

    /**
     * Obtain address of historical messages
     *
     * @param conversationId conversation ID
     * @param time           time stamp
     * @param token          token that needs to be transmitted to the history message service
     * @param language       language
     * @return Returns the address of the historical message
     */
    public static String getHistoryMsgAddr(String conversationId, String time, String token, Locale language) {
        // Null or empty IDs are rejected before the service lookup.
        if (TextUtils.isEmpty(conversationId)) {
            throw new IllegalArgumentException("conversationId is null");
        }
        String service = getHistoryMsgService();
        service += "/static/message.html";
        // Values are joined in as given; only the token arrives already percent-encoded from
        // getToken.
        String url = service + "?conv_id=" + conversationId;
        if (!TextUtils.isEmpty(time)) {
            url += "&time=" + time;
        }
        if (!TextUtils.isEmpty(token)) {
            url += "&token=" + token;
        }
        if (language != null) {
            url += "&lang=" + language.toString();
        }
        return url;
    }

    /**
     * MAC认证
     *
     * @param method HTTP method
     * @param uri    request address
     * @return Base64 encoded token
     */
    public static String getToken(String method, String uri) {
        IRequestDelegate delegate = new WebRequestDelegate(method, uri);
        // toMacAuthString parses this result as JSON into the mac, access_token and nonce fields
        // of MACContent.
        String mac_content = UCManager.getInstance().getMACContent(delegate, true);
        // 转换为 mac、access_token、nonce 换行拼接的格式
        if (!TextUtils.isEmpty(mac_content)) {
            mac_content = toMacAuthString(mac_content);
        }
        // Base64.NO_WRAP keeps the output on one line, and the text is percent-encoded so it can
        // be placed in the query.
        return Uri.encode(Base64.encodeToString(mac_content.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Joins the three fields with CRLF in the order mac, access token, nonce; a missing key puts
     * the text null in its place, and a parse failure returns null.
     */
    private static String toMacAuthString(String data) {
        ObjectMapper mapper = new ObjectMapper();
        String token;
        try {
            MACContent mac_content = mapper.readValue(data, MACContent.class);
            token = mac_content.mac + "\r\n" + mac_content.access_token + "\r\n" + mac_content.nonce;
        } catch (IOException e) {
            e.printStackTrace();
            token = null;
        }
        return token;
    }

    /**
     * The match is case-sensitive: lowercase names, null and unknown names all fall to the GET
     * code 0. These codes are what WebRequestDelegate reports from getMethod.
     */
    public static int stringToMethod(String str) {
        int method_int;
        if ("GET".equals(str))
            method_int = 0;
        else if ("PUT".equals(str))
            method_int = 2;
        else if ("POST".equals(str))
            method_int = 1;
        else if ("DELETE".equals(str))
            method_int = 3;
        else if ("PATCH".equals(str))
            method_int = 7;
        else if ("HEAD".equals(str))
            method_int = 4;
        else if ("OPTIONS".equals(str))
            method_int = 5;
        else if ("TRACE".equals(str))
            method_int = 6;
        else if ("DEPRECATED_GET_OR_POST".equals(str))
            method_int = -1;
        else
            // 默认 get请求
            method_int = 0;
        return method_int;
    }

    /**
     * Adapter that exposes the method code, host, and path plus query of one URL to the MAC
     * signing call; headers it is asked to set are discarded.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        private int method;
        private URI uri;

        public WebRequestDelegate(String method, String url) {
            // URI.create throws IllegalArgumentException for malformed text, such as a
            // conversation ID containing a space.
            this.uri = URI.create(url);
            this.method = stringToMethod(method);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getHost() {
            String host = "";
            try {
                host = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }

        @Override
        public String getURI() {
            String file = uri.getPath();
            if (TextUtils.isEmpty(file)) {
                file = "/";
            }
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                file += "?" + query;
            }
            return file;
        }

        @Override
        public void setRequestHead(String key, String value) {

        }
    }

    /**
     * The public no-argument constructor and public fields let Jackson fill it; under the default
     * mapper settings, a JSON key outside these three makes readValue fail.
     */
    public static class MACContent {
        @JsonProperty("access_token")
        public String access_token;
        @JsonProperty("mac")
        public String mac;
        @JsonProperty("nonce")
        public String nonce;

        public MACContent() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
