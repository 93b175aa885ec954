/*
 * Holds the favorites service base URL in a single enum instance shared across the module. The URL
 * can be picked from an environment type. A non-empty COLLECTIONS_ENVKEY config property can also
 * replace it, and whichever setter runs last wins. Request builders read it through getBaseUrl and
 * append paths to it.
 */
package com.nd.module_collections.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum CollectionsConfig {
    INSTANCE;

    public static final String SERVER_TEST = "http://im-favorite.debug.collections.example/v0.1";
    public static final String SERVER_DEV = "http://im-favorite.dev.collections.example/v0.1";
    public static final String SERVER_FORMAL = "http://im-favorite.social.collections.example/v0.1";
    public static final String SERVER_PRE_FORMAL = "http://im-favorite.beta.collections.example/v0.1";
    public static final String SERVER_AWS = "http://im-favorite.aws.collections.example/v0.1";
    public static final String SERVER_PRESSUER_TEST = "http://im-favorite.qa.collections.example/v0.1";
    /**
     * Stays null until a setter runs, so setBaseUrl or setConfigBean should be called before any
     * request URL is built.
     */
    private String mBaseUrl;
    private static final String COLLECTIONS_ENVKEY = "COLLECTIONS_ENVKEY";

    CollectionsConfig() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Maps each known environment type to its server URL. A null envType throws
     * NullPointerException from the enum switch.
     */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {
        switch(envType) {
            case DEV:
                this.mBaseUrl = "http://im-favorite.dev.collections.example/v0.1";
                break;
            case TEST:
                this.mBaseUrl = "http://im-favorite.debug.collections.example/v0.1";
                break;
            case PRESSUER_TEST:
                this.mBaseUrl = "http://im-favorite.qa.collections.example/v0.1";
                break;
            case PRE_FORMAL:
                this.mBaseUrl = "http://im-favorite.beta.collections.example/v0.1";
                break;
            case FORMAL:
                this.mBaseUrl = "http://im-favorite.social.collections.example/v0.1";
                break;
            case AWS:
                this.mBaseUrl = "http://im-favorite.aws.collections.example/v0.1";
                break;
            // Environment types without a case get an empty base URL, so request URLs become bare
            // paths such as /favorites.
            default:
                this.mBaseUrl = "";
        }

    }

    public String getBaseUrl() {
        return this.mBaseUrl;
    }

    /**
     * An empty or missing property leaves the current URL as it is. Calling this after setBaseUrl
     * therefore lets configuration override the environment default without erasing it.
     */
    public void setConfigBean(IConfigBean iConfigBean) {
        String property = iConfigBean.getProperty("COLLECTIONS_ENVKEY", null);
        if(!TextUtils.isEmpty(property)) {
            this.mBaseUrl = property;
        }


    }
}
