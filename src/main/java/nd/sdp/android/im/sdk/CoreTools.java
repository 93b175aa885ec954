package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * CoreTools(大平台核心工具)的地址类
 */
public final class CoreTools {

    /**
     * The condition is always false, so the body never runs.
     */
    public CoreTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the base URL address
     *
     * @return base url
     */
    public static String getCoreToolsUrl() {
        // Reads the APP_MENU_URL setting, despite the method name.
        return EnvironmentConfig.getCoreToolsUrl();
    }
}
