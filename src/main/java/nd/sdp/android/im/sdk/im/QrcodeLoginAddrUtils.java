/*
 * Exposes the QR-code login base URL as a static call that reads it from EnvironmentConfig each
 * time, so nothing is cached here.
 */
package nd.sdp.android.im.sdk.im;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.EnvironmentConfig;

public class QrcodeLoginAddrUtils {

	public QrcodeLoginAddrUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getBaseUrl() {
		return EnvironmentConfig.getQrcodeLoginUrl();
	}
}
