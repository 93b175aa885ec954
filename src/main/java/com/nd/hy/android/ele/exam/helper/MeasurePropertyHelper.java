/*
 * Resolves the server base URLs that the exam module calls, and clamps the answer-submission
 * interval settings to a minimum. Each of the four URL getters follows the same path. It first
 * asks EleConfigPropertyUtils.getServerHost for a host configured under the component id, the
 * "eexam" group and a key. Only when that lookup returns null or an empty string does it fall back
 * to a built-in host picked by the environment type. The two interval methods are separate pure
 * functions that share no state with the getters.
 */
package com.nd.hy.android.ele.exam.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class MeasurePropertyHelper {

    /**
     * Floor for the subject interval: any value at or below 2 becomes 2.
     */
    public static final int DEFAULT_INTERVAL_SUBJECTS = 2;
    /**
     * Floor for the time interval, applied by getIntervalTime in the same way.
     */
    public static final int DEFAULT_INTERVAL_TIME = 10;
    public static final String SUBMIT_ANSWER_INTERVAL_SUBJECTS = "interval_subjects";
    public static final String SUBMIT_ANSWER_INTERVAL_TIME = "interval_time";
    /**
     * Lookup keys passed to getServerHost, one per URL getter; HOST_RESOURCE is matched with this
     * exact spelling, unlike the lowercase keys.
     */
    private static final String HOST = "host";
    private static final String HOST_RESOURCE = "HOST_RESOURCE";
    private static final String HOST_ELEARNING_GATEWAY = "host_elearning_gateway";
    private static final String HOST_WEBFRONT = "host_webfront";
    private static final String HOST_WRONG_API = "host_wrong_api";

    /**
     * Returns the main exam backend URL; a configured host always wins over the built-in
     * environment table.
     */
    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "eexam", HOST);
        Ln.d("EleConfig ExamBaseUrl: " + baseUrl);
        // TextUtils.isEmpty treats both null and "" as missing, so either one triggers the
        // fallback.
        if (TextUtils.isEmpty(baseUrl)) {
            // A null environment is checked before the switch because switching on a null enum
            // throws NullPointerException; it gets the same host as FORMAL.
            if (null == envType) {
                baseUrl = "http://quiz-backend.live.example";
            } else {
                switch (envType) {
                    case DEV:
                        baseUrl = "http://quiz-backend.alpha.example";
                        break;
                    case TEST:
                        baseUrl = "http://quiz-backend.qa.example";
                        break;
                    case PRE_FORMAL:
                        baseUrl = "http://quiz-backend.staging.example";
                        break;
                    case FORMAL:
                        baseUrl = "http://quiz-backend.live.example";
                        break;
                    // Any other environment value also falls back to the FORMAL host.
                    default:
                        baseUrl = "http://quiz-backend.live.example";
                        break;
                }
            }

            // Logged only when the built-in table was used, so the two log lines show which source
            // supplied the URL.
            Ln.d("Local ExamBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

    /**
     * Same lookup-then-fallback flow as getBaseUrl, but for the resource gateway host under
     * HOST_RESOURCE.
     */
    public static String getResGatewayBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "eexam", HOST_RESOURCE);
        Ln.d("EleConfig ResGatewayBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            if (null == envType) {
                baseUrl = "http://asset-hub.live.example";
            } else {
                switch (envType) {
                    case DEV:
                        baseUrl = "http://asset-hub.alpha.example";
                        break;
                    case TEST:
                        baseUrl = "http://asset-hub.qa.example";
                        break;
                    case PRE_FORMAL:
                        baseUrl = "http://asset-hub.staging.example";
                        break;
                    case FORMAL:
                        baseUrl = "http://asset-hub.live.example";
                        break;
                    default:
                        baseUrl = "http://asset-hub.live.example";
                        break;
                }
            }

            Ln.d("Local ResGatewayBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

    /**
     * Same flow for the web front host under HOST_WEBFRONT.
     */
    public static String getWebFrontBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "eexam", HOST_WEBFRONT);
        Ln.d("EleConfig WebFrontBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            if (null == envType) {
                baseUrl = "http://portal.live.example";
            } else {
                switch (envType) {
                    case DEV:
                        baseUrl = "http://portal.alpha.example";
                        break;
                    case TEST:
                        baseUrl = "http://portal.qa.example";
                        break;
                    case PRE_FORMAL:
                        baseUrl = "http://portal.staging.example";
                        break;
                    case FORMAL:
                        baseUrl = "http://portal.live.example";
                        break;
                    default:
                        baseUrl = "http://portal.live.example";
                        break;
                }
            }

            Ln.d("Local WebFrontBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

    /**
     * Same flow for the host under HOST_WRONG_API; the null and unmatched environments again get
     * the FORMAL host.
     */
    public static String getWrongApiUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {

        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId,
                "eexam", HOST_WRONG_API);
        Ln.d("EleConfig WebFrontBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            if (null == envType) {
                baseUrl = "http://mistake-book.live.example";
            } else {
                switch (envType) {
                    case DEV:
                        baseUrl = "http://mistake-book.alpha.example";
                        break;
                    case TEST:
                        baseUrl = "http://mistake-book.qa.example";
                        break;
                    case PRE_FORMAL:
                        baseUrl = "http://mistake-book.staging.example";
                        break;
                    case FORMAL:
                        baseUrl = "http://mistake-book.live.example";
                        break;
                    default:
                        baseUrl = "http://mistake-book.live.example";
                        break;
                }
            }

            Ln.d("Local WebFrontBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

    /**
     * 连续答题间隔 题数
     */
    public static int getIntervalSubjects(int intervalSubjects) {
        // Clamps from below only: 0 and 2 both give 2, while 5 is returned unchanged.
        if (intervalSubjects <= DEFAULT_INTERVAL_SUBJECTS) {
            return DEFAULT_INTERVAL_SUBJECTS;
        }
        return intervalSubjects;
    }

    /**
     * 连续答题间隔 时间
     */
    public static int getIntervalTime(int intervalTime) {
        // For example, 3 gives 10 and 15 stays 15; large values are never capped.
        if (intervalTime <= DEFAULT_INTERVAL_TIME) {
            return DEFAULT_INTERVAL_TIME;
        }
        return intervalTime;
    }
}
