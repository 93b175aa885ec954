/*
 * Returns the IM configuration service address from EnvironmentConfig, which needs its bean set
 * first.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM配置服务的地址类
 */
public final class ImConfigAddr {

    public ImConfigAddr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getService() {
        return EnvironmentConfig.getImConfigUrl();
    }
}
