/*
 * A Retrofit HTTP client built on UrlConnectionClient that rewrites each request before sending
 * and inspects each response afterwards. execute copies the caller's headers, adds MAC
 * Authorization and X-Gaea-Authorization headers when a user is logged in, and always adds Accept,
 * User-Agent and Accept-Language before sending. The response then goes to validateRequest, which
 * handles a 401 according to its UC error code. For an expired token, invalid nonce or bad
 * timestamp it refreshes the credentials or server time and resends the original request once with
 * freshly built headers. For an invalid token it opens the logout page.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.utils.LanguageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.mime.TypedInput;

public class TrainCertificationUcClient extends UrlConnectionClient {

    public TrainCertificationUcClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Response execute(Request mafRequest) throws IOException {
        Response mafResponse = null;
        mafResponse = super.execute(this.transformMafRequest(mafRequest));
        // The untouched mafRequest is passed on, not the transformed one, so a retry rebuilds
        // headers from the caller's list and does not stack a second set of auth headers on top of
        // the first.
        mafResponse = this.validateRequest(mafResponse, mafRequest);
        return mafResponse;
    }

    /**
     * Signs the request method, host and path through SecurityDelegate, then reshapes the JSON it
     * returns (access_token, nonce, mac) into a MAC header value; nothing is added for logged-out
     * users.
     */
    private void appendAuthorization(Request mafRequest, List<Header> okRequestHeaders) {
        if (UcManager.isUserLogin()) {
            String macAuthorizationValue = "";
            String requestURL = mafRequest.getUrl();
            URI url = URI.create(requestURL);
            String host = url.getAuthority();
            String uri = url.toString();
            // realUri is everything in the full URL after the authority, meaning the path plus any
            // query string, which is the part the MAC signature covers.
            String realUri = getURI(host, uri);
            macAuthorizationValue = SecurityDelegate.getInstance().calculateMACContent(stringToMethod(mafRequest.getMethod()), host, realUri, false);

            try {
                JSONObject object = new JSONObject(macAuthorizationValue);
                macAuthorizationValue = " MAC id=\"" + object.optString("access_token") + "\",nonce=\"" + object.optString("nonce") + "\",mac=\"" + object.optString("mac") + "\"";
            } catch (Exception e) {
                // If the signer's output is not JSON, macAuthorizationValue keeps that raw string
                // and it is still sent as the Authorization header.
                ;
            }

            okRequestHeaders.add(new Header("Authorization", macAuthorizationValue));
            String clientAuthValue = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            okRequestHeaders.add(new Header("X-Gaea-Authorization", clientAuthValue));
        }
    }

    /**
     * The caller's headers are copied first and the added ones are appended after them; a header
     * with the same name is added again rather than replaced.
     */
    private Request transformMafRequest(Request mafRequest) {
        List<Header> okRequestHeaders = new ArrayList();
        List<Header> mafRequestHeaders = mafRequest.getHeaders();
        int headSize = mafRequestHeaders.size();

        int i;
        for (i = 0; i < headSize; ++i) {
            Header mafHeader = mafRequestHeaders.get(i);
            okRequestHeaders.add(mafHeader);
        }

        this.appendAuthorization(mafRequest, okRequestHeaders);
        this.appendHeaders(okRequestHeaders);
        // Method, URL and body are carried over unchanged; only the header list differs from the
        // incoming request.
        return new Request(mafRequest.getMethod(), mafRequest.getUrl(), okRequestHeaders, mafRequest.getBody());
    }

    /**
     * Acts only when a user is logged in and the status is 401, reading the error body as JSON and
     * branching on its "code" field. For any other code the original response is returned. For
     * AUTH_INVALID_TOKEN the logout page is opened and the 401 is still returned.
     */
    private Response validateRequest(Response mafResponse, Request mafRequest) {
        try {
            if (UcManager.isUserLogin() && mafResponse.getStatus() == 401) {
                TypedInput typedInput = mafResponse.getBody();
                // Reading the error body consumes its stream, so a 401 returned without a retry
                // reaches the caller with its body already read.
                String errMsgBody = IOUtils.readToString(typedInput.in());
                JSONObject object = new JSONObject(errMsgBody);
                String errorCode = object.optString("code");
                if (!errorCode.equals("UC/AUTH_TOKEN_EXPIRED") && !errorCode.equals("UC/NONCE_INVALID")) {
                    if (errorCode.equals("UC/AUTH_INVALID_TIMESTAMP")) {
                        UCManager.getInstance().updateServerTime();
                        // Only one retry is made: the retried response is returned as is, even if
                        // it is another 401.
                        mafResponse = super.execute(this.transformMafRequest(mafRequest));
                    } else if (errorCode.equals("UC/AUTH_INVALID_TOKEN")) {
                        AppFactory.instance().goPage(AppContextUtil.getContext(), "cmp://com.nd.sdp.uc_component/logout");
                    }
                } else {
                    String refreshToken = UCManager.getInstance().getCurrentUser().getMacToken().getRefreshToken();
                    UCManager.getInstance().refreshToken(refreshToken);
                    mafResponse = super.execute(this.transformMafRequest(mafRequest));
                }
            }
        } catch (Exception e) {
            // Any failure here is swallowed, whether a non-JSON body, a missing current user or a
            // network error during the retry, and the response held at that moment is returned; if
            // the retry itself threw, that is the original 401.
            ;
        }

        return mafResponse;
    }

    /**
     * Added to every request, logged in or not, after any auth headers.
     */
    private void appendHeaders(List<Header> headers) {
        headers.add(new Header("Accept", "application/json"));
        headers.add(new Header("User-Agent", UserAgentUtils.get(AppContextUtils.getContext())));
        headers.add(new Header("Accept-Language", LanguageUtil.getCurrentLanguage(AppContextUtils.getContext())));
    }

    /**
     * Returns the text after the first occurrence of host in the URL. If host is null or not
     * found, it returns "". If the URL has nothing after the host, the result is also empty.
     */
    private static String getURI(String host, String requestURL) {
        String resutlt = "";
        if (host != null && host.length() >= 0) {
            int hostIndex = requestURL.indexOf(host);
            int lastHost = hostIndex + host.length();
            if (hostIndex == -1) {
                resutlt = "";
            } else {
                resutlt = requestURL.substring(lastHost);
            }
        } else {
            resutlt = "";
        }

        return resutlt;
    }


    /**
     * Maps an HTTP method name to the integer code passed to calculateMACContent, from -1 to 6. An
     * unrecognised name falls through to 0, the same as GET, and a null name throws
     * NullPointerException.
     */
    public static int stringToMethod(String methodString) {
        int result = 0;
        if (methodString.equals("DEPRECATED_GET_OR_POST")) {
            result = -1;
        } else if (methodString.equals("GET")) {
            result = 0;
        } else if (methodString.equals("POST")) {
            result = 1;
        } else if (methodString.equals("PUT")) {
            result = 2;
        } else if (methodString.equals("DELETE")) {
            result = 3;
        } else if (methodString.equals("HEAD")) {
            result = 4;
        } else if (methodString.equals("OPTIONS")) {
            result = 5;
        } else if (methodString.equals("TRACE")) {
            result = 6;
        }

        return result;
    }
}
