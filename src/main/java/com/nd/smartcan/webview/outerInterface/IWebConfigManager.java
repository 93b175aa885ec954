package com.nd.smartcan.webview.outerInterface;

/**
 * Facts about the app that the web view writes into its user agent.
 */
public interface IWebConfigManager {

    /**
     * Kind of network the device is on, as written into the user agent.
     */
    enum NET_TYPE {
        NONE("none"),
        WIFI("wifi"),
        MOBILE_2G("2g"),
        MOBILE_3G("3g"),
        MOBILE_4G("4g"),
        UNKNOWN("unknown");

        /**
         * The text written into the user agent; for example WIFI gives "wifi".
         */
        private final String mValue;

        NET_TYPE(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    String getAppName();

    String getPackageName();

    String getLanguage();

    /**
     * Read each time the user agent is built, so it follows network changes.
     */
    NET_TYPE getNetState();
}
