/*
 * Process-wide singleton that keeps the base URL and Android Context passed to init.
 * RecommendGroupFunctionImpl reads the URL from it for each request, so init must run before those
 * requests.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

/**
 * 配置
 */
public class Configuration {
    private static Configuration instance = new Configuration();
    /**
     * Until init runs, baseUrl is empty and context is null.
     */
    private String baseUrl = "";
    private Context context = null;

    private Configuration() {
    }

    public static Configuration getInstance() {
        return instance;
    }

    public void init(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
