/*
 * Static helpers for three jobs: checking the APK signing key, keeping process-wide startup
 * timestamps, and showing a 64-bit toast. getSingInfo reads the first package signature and
 * parseSignature turns it into an X509Certificate. isAPKNotBeChange then compares that
 * certificate's RSA modulus with a hex key from AppICerManager's IAppCertificate. The provider
 * start and end setters must be called before saveProviderTime, which reports the elapsed
 * milliseconds through DataCollection.
 */
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public final class AppCertUtils
{
	private final static String TAG = "AppCertUtils";

	/**
	 * Timestamps are static fields in milliseconds, 0 until set, with no synchronization.
	 */
	private static long mAppStartTimeMills = 0;

    private static long mProviderStartTimeMills = 0;
    private static long mProviderEndTimeMills = 0;

	private AppCertUtils()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * check APK is not beChange
	 * 
	 * @param context
	 * @return
	 *         true:not beChange Y
	 *         false:beChange N
	 */
	public static boolean isAPKNotBeChange(Context context)
	{
		X509Certificate ce = null;
		boolean flag = false;
		ce = getSingInfo(context);
		IAppCertificate mi = AppICerManager.instance().getICertificate();
		Log.d(TAG, "config publicKey Modulus:" + (mi != null ? mi.getPublicKey() : null));
		// The result stays false unless both certificates exist, the APK key is RSA and the
		// configured key parses.
		if (ce != null && mi != null)
		{
			if (ce.getPublicKey() != null && ce.getPublicKey() instanceof RSAPublicKey)
			{
				RSAPublicKey rsaPublicKey = (RSAPublicKey)ce.getPublicKey();
				try
				{
					// The configured key is read as base 16 and compared numerically, so "0A" and
					// "a" both give 10 and match the same modulus.
					BigInteger bigInteger = new BigInteger(mi.getPublicKey(), 16);
					Log.d(TAG, "config publicKey Modulus BigInteger:" + bigInteger);

					Log.d(TAG, "apk publicKey:" + rsaPublicKey.toString());

					if (bigInteger.compareTo(rsaPublicKey.getModulus()) == 0)
					{
						flag = true;
					}
					else
					{
						flag = false;
					}
					Logger.i(TAG, "apk certificate check result : " +flag);
				}
				catch (Exception e)
				{
					// A non-hex or null configured key throws here; it is logged and the result
					// stays false.
					Logger.e(TAG, "key格式不正确：" + mi.getPublicKey());
				}		
			}
		}	
		
		return flag;
	}
	
	
	public static X509Certificate getSingInfo(Context context)
	{
		X509Certificate certificate = null;
		if (context != null)
		{
			try
			{						
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] signs = info.signatures;
				// Only the first signature is checked; any further signers are ignored.
				if (signs.length >= 1)
				{
					Log.d(TAG, "config publicKey signatures:"
							+ signs[0].toCharsString());
					//将要检查的签名转成X509证书处理
					certificate = parseSignature(signs[0].toByteArray());
				}
			}
			catch (Exception e)
			{
				// Any lookup or parse failure is logged and leaves the result null.
				LogHandler.e("", "获取失败" + e.getMessage());
			}
		}

		return certificate;
	}

	//将要检查的签名转成X509证书处理
	public static X509Certificate parseSignature(byte[] signature)
	{
		X509Certificate cert = null;
		try
		{
			// The signature bytes are parsed as an X.509 certificate; a CertificateException is
			// logged and null is returned.
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream input = new ByteArrayInputStream(signature);
			cert = (X509Certificate) certFactory.generateCertificate(input);
		}
		catch (CertificateException e)
		{
			LogHandler.e("", "获取失败ct" + e.getMessage());
		}

		return cert;
	}

	public static void setBeginTimeMills(long appStartTimeMills){
		mAppStartTimeMills = appStartTimeMills;
	}

	public static long getBeginTimeMills(){
		return mAppStartTimeMills;
	}

    public static void setProviderBeginTimeMills(long beginTimeMills){
        mProviderStartTimeMills = beginTimeMills;
    }

    public static long getProviderBeginTimeMills(){
        return mProviderStartTimeMills;
    }

    public static void setProviderEndTimeMills(long endTimeMills){
        mProviderEndTimeMills = endTimeMills;
    }

    public static void saveProviderTime() {

		// Example: start 1000 and end 1350 report "350"; an end not after the start, including
		// unset values, reports "0".
		if(mProviderEndTimeMills>mProviderStartTimeMills){
			DataCollection.stopMethodTracing(null,"appFactoryPerformance", "app_life_timeend_provider", "" + (mProviderEndTimeMills - mProviderStartTimeMills));
		} else {
			DataCollection.stopMethodTracing(null,"appFactoryPerformance", "app_life_timeend_provider", "" + (0));
		}

    }

    public static long getProviderEndTimeMills(){
        return mProviderEndTimeMills;
    }

	public static void toastCurrentProcessEnv(Context pContext){
		if(null!= pContext){
			String scope = AppFactory.instance().getEnvironment("scope");

			// The toast is shown only for the two component build scopes and only in a 64-bit
			// process; other scopes just log.
			if(TextUtils.equals(scope, "component_function") || TextUtils.equals(scope, "component_integration")){
				if(isProcessEnv64()){
					Log.w(TAG, "当前运行环境是 64 位，弹出提示 "+scope);
					Toast.makeText(pContext,R.string.appfactory_oncreate_currentEnv_toast,Toast.LENGTH_SHORT).show();
				} else {
					Log.i(TAG, "当前运行环境是 32 位，不弹出提示 "+scope);
				}
			} else {
				Log.i(TAG, "当前构建环境是 应用，不弹出提示");
			}
		}
	}

	//获取当前工程使用的运行环境,是否 64位
	public static boolean isProcessEnv64(){
		boolean b=false;
		// From API 23 the platform's is64Bit answer is used.
		if (Build.VERSION.SDK_INT >= 23 && android.os.Process.is64Bit()) {
			b = true;
		}
		//判断是不是os为v5后的版本，5.0也就是lollipop
		if ( Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT<23 ) {
			String CPU_ABI = null;
			//如果CPU_ABIS长度大于0
			if (Build.SUPPORTED_ABIS.length > 0) {
				//取数组第一个值
				CPU_ABI = Build.SUPPORTED_ABIS[0];
			}
			if(null!=CPU_ABI && CPU_ABI.contains("arm64") ){
				b = true;
			}
		}

		return b;
	}
}
