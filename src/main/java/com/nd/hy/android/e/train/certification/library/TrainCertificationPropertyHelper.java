/*
 * Returns the configured host unchanged when it is non-empty, otherwise picks a fixed host by
 * environment type, logging which source was used.
 */
package com.nd.hy.android.e.train.certification.library;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Resolves the train service's base URL: the host from the component config wins, otherwise a
 * built-in default for the environment.
 */
public class TrainCertificationPropertyHelper {

    private TrainCertificationPropertyHelper() {
    }

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE envType, String serverHost) {
        // Only null or empty counts as unset; a string of spaces is returned as given.
        if (!TextUtils.isEmpty(serverHost)) {
            Ln.d("EleConfig TrainBaseUrl: " + serverHost);
            return serverHost;
        }
        String host;
        // A null environment is treated as FORMAL, which, like any type without its own case,
        // falls to the default host.
        switch (envType == null ? ProtocolConstant.ENV_TYPE.FORMAL : envType) {
            case DEV:
                host = "http://e-train-gateway.dev.example";
                break;
            case TEST:
                host = "http://e-train-gateway.test.example";
                break;
            case PRE_FORMAL:
                host = "http://e-train-gateway.beta.example";
                break;
            case AWS:
                host = "http://e-train-gateway.aws.example";
                break;
            default:
                host = "http://e-train-gateway.prod.example";
                break;
        }
        Ln.d("Local TrainBaseUrl: " + host);
        return host;
    }
}
