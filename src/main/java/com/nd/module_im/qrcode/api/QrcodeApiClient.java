/*
 * Network calls for the QR login flow. patchChannel sends a JSON PATCH with OkHttp to a channel
 * URL built from QrcodeLoginAddrUtils' base URL. getChannelApps reads that channel's apps into a
 * ResultGetApps. cloneToken asks the user-center service to clone the current user's access token.
 * It signs a nonce, method, URL and host with the token's MAC key using HMAC-SHA256. Each call
 * runs synchronously, so callers must stay off the main thread.
 */
package com.nd.module_im.qrcode.api;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import nd.sdp.android.im.sdk.im.QrcodeLoginAddrUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeApiClient {

    public QrcodeApiClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String patchChannel(String channelId, Map<String, Object> parameters) throws IOException, JSONException {
        // The "_channelid_" placeholder in the template is swapped for the given id, for example
        // ".../api/channels/_channelid_" with "abc" becomes ".../api/channels/abc".
        String url = getChannelUrlTemplate().replace("_channelid_", channelId);
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        // The parameter map becomes the JSON body, so its keys and values appear as given.
        JSONObject json = new JSONObject(parameters);

        RequestBody body = RequestBody.create(mediaType, TypedString.convertToBytes(json.toString()));
        Request request = new Request.Builder()
                .url(url)
                .patch(body)
                .build();

        Response response = client.newCall(request).execute();
        int code = response.code();
        Logger.d("QrcodeApi", "code1 = " + code);
        String result = response.message();
        Logger.d("QrcodeApi", "result = " + result);
        // Both 2xx and 4xx replies return normally; only other classes throw. For example, 204 and
        // 404 give 2 and 4 and pass, while 500 gives 5 and throws IOException.
        if (code / 100 != 2 && code / 100 != 4) {
            throw new IOException("Unexpected code " + response);
        }
        // message() is the HTTP reason phrase from the status line, not the response body.
        return response.message();
    }

    /**
     * Kept as a protected method so a subclass can point patchChannel at another address.
     */
    protected String getChannelUrlTemplate() {
        return QrcodeLoginAddrUtils.getBaseUrl() + "/api/channels/_channelid_";
    }

    public Map<String, Object> cloneToken() throws ResourceException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // The token path posted to starts with the "${UCBaseUrl}" placeholder, while the signed
        // request_uri below is the bare UCBaseUrl value read from GlobalHttpConfig.
        String baseUrl = "${UCBaseUrl}" + "tokens/" + user.getMacToken().getAccessToken() + "/actions/clone";
        ClientResource urlClone = new ClientResource(baseUrl);
        String currentUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
        // The timestamp adds the time elapsed since login to the token's current time in
        // milliseconds. For example, elapsedRealtime 50000, loginTime 20000 and token time 1000
        // give "31000".
        String ts = SystemClock.elapsedRealtime() - user.getLoginTime() + user.getMacToken().getCurrentTime().getTime() + "";
        // The nonce is the timestamp, a colon and 8 random characters, such as "31000:aZ3kP9qx".
        String nonce = ts + ":" + randomString(8);
        String method = "POST";
        Uri uri = Uri.parse(currentUrl);
        String host = uri.getAuthority();
        // The signed text is nonce, method, URI and host, each followed by a newline. The same
        // four values are sent in the JSON body so the server can rebuild and check the MAC.
        String data = nonce + "\n" + method + "\n" + currentUrl + "\n" + host + "\n";
        String mac = hmacSha256(data, user.getMacToken().getMacKey());

        String postJson = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}", mac, nonce, method, currentUrl, host);

        // The reply is parsed into a plain Map; its keys come from the service.
        Map<String, Object> map = urlClone.post(postJson, Map.class);
        return map;
    }

    public ResultGetApps getChannelApps(String channelId) throws IOException, ResourceException {
        // Same placeholder substitution as patchChannel, with "/apps" appended, so channel "abc"
        // requests ".../api/channels/abc/apps".
        String url = (QrcodeLoginAddrUtils.getBaseUrl() + "/api/channels/_channelid_/apps").replace("_channelid_", channelId);
        ClientResource urlClone = new ClientResource(url);
        // The JSON reply is mapped onto ResultGetApps, whose unknown keys are ignored.
        ResultGetApps resultGetApps = urlClone.get(ResultGetApps.class);
        return resultGetApps;
    }

    // 生成从'a'-'z','A'-'Z','0'-'9'中随机出length个字符
    private static String randomString(int length) {
        // The alphabet has 62 characters. Each position draws one independently, and a length of 0
        // gives an empty string.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        int lengthOfStr = str.length();
        for (int i = 0; i < length; i++) {
            builder.append(str.charAt(random.nextInt(lengthOfStr)));
        }
        return builder.toString();
    }

    // 签名算法
    private static String hmacSha256(String data, String secret) {
        String str = "";
        try {
            // The key and data bytes use the platform default charset, since getBytes is called
            // without one.
            SecretKey key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            byte[] signature = mac.doFinal(data.getBytes());
            // Flag 0 is Base64.DEFAULT, which ends the output with a newline. trim removes it,
            // leaving 44 characters for the 32-byte HMAC-SHA256 result.
            str = Base64.encodeToString(signature, 0).trim();
            return str;
        } catch (Exception e) {
        }
        // If key setup or signing throws, the exception is dropped and str is returned as
        // initialised.
        return str;

    }
}
