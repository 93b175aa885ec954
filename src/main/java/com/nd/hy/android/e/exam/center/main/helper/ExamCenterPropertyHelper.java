/*
 * Resolves the two server base URLs the exam center needs. Each method first asks
 * EleConfigPropertyUtils for the host configured for the component under its own service key. Only
 * when that result is null or empty does it pick a built-in default from the environment type.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class ExamCenterPropertyHelper {

    private static final String KEY_SETTING_HOST = "host_setting";
    /**
     * Property name used in both lookups. The service key passed with it differs per method,
     * "eassessment" or "eexam".
     */
    private static final String KEY_BASE_URL_HOST = "host";

    public ExamCenterPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the configured host unchanged when it is non-empty, so no environment default can
     * override it.
     */
    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE env) {

        String host;

        host = EleConfigPropertyUtils.getServerHost(componentId, "eassessment",KEY_BASE_URL_HOST);
        Ln.d("EleConfig ExamCenterBaseUrl: " + host);

        // 未配置时按环境使用本地默认地址
        if (TextUtils.isEmpty(host)) {
            // Each environment has its own default host. An environment with no case here falls
            // back to the production default.
            switch (env) {
                case DEV:
                    host = "http://center-gateway.dev.example";
                    break;
                case TEST:
                    host = "http://center-gateway.test.example";
                    break;
                case PRE_FORMAL:
                    host = "http://center-gateway.beta.example";
                    break;
                case FORMAL:
                    host = "http://center-gateway.prod.example";
                    break;
                case AWS:
                    host = "http://center-gateway.aws.example";
                    break;
                default:
                    host = "http://center-gateway.prod.example";
                    break;
            }
            Ln.d("Local ExamCenterBaseUrl: " + host);
        }
        return host;
    }

    public static String getExamBaseUrl(String componentId, ProtocolConstant.ENV_TYPE env) {

        String host;

        host = EleConfigPropertyUtils.getServerHost(componentId, "eexam", KEY_BASE_URL_HOST);
        Ln.d("EleConfig ExamBaseUrl: " + host);

        // 未配置时按环境使用本地默认地址
        if (TextUtils.isEmpty(host)) {
            // Unlike getBaseUrl, this switch has no AWS case, so AWS falls to the default branch
            // and gets the production exam host.
            switch (env) {
                case DEV:
                    host = "http://exam-service.dev.example";
                    break;
                case TEST:
                    host = "http://exam-service.test.example";
                    break;
                case PRE_FORMAL:
                    host = "http://exam-service.beta.example";
                    break;
                case FORMAL:
                    host = "http://exam-service.prod.example";
                    break;
                default:
                    host = "http://exam-service.prod.example";
                    break;
            }
            Ln.d("Local ExamBaseUrl: " + host);
        }
        return host;
    }
}
