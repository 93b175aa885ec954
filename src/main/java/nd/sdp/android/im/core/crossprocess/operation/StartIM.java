/*
 * Starts the IM connection by sending the IM service one bundle with the login server host and
 * port, the current user's credentials and a description of the device. doRequest does nothing
 * when there is no current user or the user has no MAC token, so the service is started only for a
 * logged-in user. Each of the three put helpers writes its own keys into the same bundle before
 * the bundle is attached to the intent.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.utils.SystemAndAppInfoUtil;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 启动IM
 */
public class StartIM extends BaseOperation {
	public StartIM(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		CurrentUser user = UCManager.getInstance().getCurrentUser();

		if (user == null || user.getMacToken() == null){
			return;
		}
		
		Intent it = genIntent();
		Bundle bd = genBundle(10001);
		// server address
		putLbsServerInfo(bd);

		// user info
		putUserInfo(user,bd);
		
		// device info
		putDeviceInfo(bd);

		it.putExtras(bd);
		mContext.startService(it);
	}

	private void putLbsServerInfo(Bundle bd) {
		putServerAddress(EnvironmentConfig.getImLbsHost(),
				EnvironmentConfig.getImLbsHostPort(),bd);
	}

	private void putServerAddress(String host,int port,Bundle bd)
	{
		bd.putString("SERVER_ADDR", host);
		bd.putInt("SERVER_PORT", port);
	}

	/**
	 * Any exception while reading the user fields is caught, its stack trace printed and a forced
	 * offline signalled. Keys written before the failure stay in the bundle, and doRequest still
	 * starts the service.
	 */
	private void putUserInfo(CurrentUser user,Bundle bd)
	{
		try
		{
			bd.putLong("UID", user.getUser().getUid());
			bd.putString("ACCESS_TOKEN",user.getMacToken().getAccessToken());
			bd.putLong("TOKEN_LOGIN_TIME",user.getLoginTime());
			bd.putLong("TOKEN_CURRENT_TIME", user.getMacToken().getCurrentTime().getTime());
			bd.putString("MAC_KEY", user.getMacToken().getMacKey());
			bd.putBoolean("ENCRYPT", true);
		}catch (Exception e){
			e.printStackTrace();
			MessageDispatcher.instance.onForceOffLine();
		}
	}
	
	private void putDeviceInfo(Bundle bd)
	{
		 String appVersion = SystemAndAppInfoUtil.getAppVersionName(IMSDKGlobalVariable.getContext());
        String deviceName = "android";
        // Build.MODEL is used when it has text; otherwise the device name stays "android".
        if(!TextUtils.isEmpty(android.os.Build.MODEL))
        {
        	deviceName = android.os.Build.MODEL;
        }
 
			
        String networkType;
        IMNetwokType type = TransportNetWorkUtils.getCurrentNetworkType(mContext);
        // A null network type is reported with the same description as UNKNOWN.
        if(type != null && type != IMNetwokType.UNKNOWN)
        	networkType = type.getDesc();
        else
        	networkType = IMNetwokType.UNKNOWN.getDesc();
        
		bd.putString("APP_VERSION",appVersion);
		bd.putString("DEVICE_NAME",deviceName);
		bd.putString("NETWORK_TYPE",networkType);
		
	}
}
