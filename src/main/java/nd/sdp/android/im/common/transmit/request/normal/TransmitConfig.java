/*
 * Static accessors for the conversation chat service name and file transfer base URL, both taken
 * from EnvironmentConfig.
 */
package nd.sdp.android.im.common.transmit.request.normal;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 云存储相关配置类
 */
public class TransmitConfig {

    public static String getServiceName() {
        return EnvironmentConfig.getImChatService();
    }

	/**
	 * Base URL for conversation file transfers.
	 */
	public static String getTransmitUrl(){
		return EnvironmentConfig.getImConvFileUrl();
	}
}
