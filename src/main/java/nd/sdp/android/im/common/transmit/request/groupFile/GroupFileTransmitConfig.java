/*
 * Static accessors for the group file service name and base transfer URL, both read from
 * EnvironmentConfig on every call.
 */
package nd.sdp.android.im.common.transmit.request.groupFile;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 群存储相关配置
 *
 */
public class GroupFileTransmitConfig {

    public static String getServiceName() {
        return EnvironmentConfig.getImGroupFileService();
    }
    /**
     * 获取传输url
     */
    public static String getTransmitUrl(){
        // Base URL that the group file DAOs prefix to their paths.
        return EnvironmentConfig.getImGroupFileUrl();
    }
}
