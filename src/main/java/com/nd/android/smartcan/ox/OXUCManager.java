package com.nd.android.smartcan.ox;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * The user center of the OX deployment: it only provides the service address under which REST
 * calls reach it (${OXUCBaseUrl}).
 */
public final class OXUCManager {
    private static final String TAG = "OXUCManager";
    private static final String BASE_URL_KEY = "OXUCBaseUrl";
    private static final String DEFAULT_BASE_URL = "https://uc-ox.example/";

    private static final OXUCManager INSTANCE = new OXUCManager();

    private OXUCManager() {
    }

    public static OXUCManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the default service address unless one is bound already.
     */
    public void init() {
        // An address bound before init, by setBaseUrl or elsewhere, is kept.
        if (GlobalHttpConfig.getArgument(BASE_URL_KEY) == null) {
            setBaseUrl(DEFAULT_BASE_URL);
        }
        Logger.i(TAG, "init, base url " + GlobalHttpConfig.getArgument(BASE_URL_KEY));
    }

    public void setBaseUrl(String baseUrl) {
        // Bound in GlobalHttpConfig under OXUCBaseUrl, the name REST addresses use as
        // ${OXUCBaseUrl}.
        GlobalHttpConfig.bindArgument(BASE_URL_KEY, baseUrl);
    }
}
