/*
 * Runs account login, token upkeep and request signing for the whole app through one lazily
 * created singleton. Every login path (password, pre-encrypted password, third-party, mobile or
 * email registration, user switch, token clone) ends up in convertLoginResultToCurUser, which
 * fills mCurrentUser with a MacToken and saves it through mCurrentUserDao. The constructor
 * registers this object with SecurityDelegate as MAC calculator, final before-send handler and
 * error handler. From then on each outgoing request gets an Authorization header from
 * getMACContent, and authentication error codes lead to refreshToken, updateServerTime or clearing
 * the login. A non-main process never touches the DAO: it binds to a service and copies the
 * current user from UcServiceClient. Server roots are GlobalHttpConfig arguments that request
 * templates such as "${UCBaseUrl}tokens" resolve.
 */
package com.nd.smartcan.accountclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.GetServerTimeResult;
import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.CurrentUserDao;
import com.nd.smartcan.accountclient.dao.CurrentUserDaoContentProviderImpl;
import com.nd.smartcan.accountclient.dao.CurrentUserDaoLocalImpl;
import com.nd.smartcan.accountclient.dao.OrgNodeCacheDao;
import com.nd.smartcan.accountclient.dao.OrganizationCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UcShareTokenDao;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.accountclient.proxy.impl.UCManagerProxyImpl;
import com.nd.smartcan.accountclient.receiver.LoginCancelReceiver;
import com.nd.smartcan.accountclient.receiver.LoginFailReceiver;
import com.nd.smartcan.accountclient.receiver.LoginSuccessReceiver;
import com.nd.smartcan.accountclient.service.IUcCallback;
import com.nd.smartcan.accountclient.service.UcServiceClient;
import com.nd.smartcan.accountclient.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.smartcan.accountclient.thirdLogin.ThirdPlatformAuthFactoryManager;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.utils.DesUtil;
import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.ICalculateMACContent;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心SDK
 * 
 *
 */
public final class UCManager implements ICalculateMACContent {
	
	private static final String TAG = "UCManager";
	
	/** 注册类型 */
	public static final int SESSIONTYPE_REGISTER= 0;
	/** 登录类型 */
	public static final int SESSIONTYPE_LOGIN = 1;
	/** 重置密码类型 */
	public static final int SESSIONTYPE_RESET_PASSWORD = 2;
	/** SMS登录类型 */
	public static final int SESSIONTYPE_LOGIN_SMS = 11;
	/** SMS重置密码类型 */
	public static final int SESSIONTYPE_RESET_PASSWORD_MOBILE = 12;
	/** 修改手机号时获取session的类型：密码验证session。此session不能用于修改手机号 */
	public static final int SESSIONTYPE_UPDATE_MOBILE = 13;

	/**    单点登录 **/
	private static final String ACTION_SSO_LOGIN = "com.nd.maf.login";
	/**
	 * Broadcast actions that the receivers registered in startSSOLogin listen for, so another
	 * app's login result reaches the ILoginCallback given there.
	 */
	static final String ACTION_LOGIN_SUCCESS = "com.nd.smartcan.account.login.success";
	static final String ACTION_LOGIN_FAIL = "com.nd.smartcan.account.login.failed";
	static final String ACTION_LOGIN_CANCEL = "com.nd.smartcan.account.login.cancel";

    /**
     * Sent by sendLogoutSuccessBroadcast with the user who is logging out in the "current_user"
     * extra.
     */
    private static final String ACTION_LOGOUT_SUCCESS = "com.nd.smartcan.account.logout.success";

    // 用户代理
    private static final String USER_AGENT = "User-Agent";

    // 图形验证码默认地址
    private static final String CAPTCHA_BASE_URL_DEFAULT = "https://captcha.uc.example/v0.1/";

    // 图形验证码接口参数名
    private static final String KEY_SDP_APP_ID = "sdp_app_id";
    /**
     * Form field names for checkCaptcha; together with KEY_SDP_APP_ID they make up the whole check
     * request body.
     */
    private static final String KEY_T_ID = "t";
    private static final String KEY_CODE = "d";

	/**
	 * Only stored and returned by this class; setCsDownPreHostAgent ignores empty values, so once
	 * set it can't be cleared back to null.
	 */
	private String csDownPreHostAgent = null;

	
	// 当前用户信息
	private CurrentUser mCurrentUser;

	/**
	 * Persistence for the current user. setSso swaps it for the content-provider implementation
	 * when SSO is enabled. Every read and write through it is guarded by mIsMainProcess.
	 */
	private CurrentUserDao mCurrentUserDao = new CurrentUserDaoLocalImpl();
	
	// 是否单点登录，默认false
	private boolean mIsSso = false;

    // 是否为主进程
    private boolean mIsMainProcess = true;

	/**
	 * volatile is required by the double-checked locking in getInstance, so that another thread
	 * never sees a partly constructed instance.
	 */
	private static volatile UCManager sInstance;

	/** 是否设置为游客模式 */
    private boolean mIsGuestMode;
	/** 游客模式监听器 */
    private OnGuestListener mOnGuestListener;

	/**
	 * Created lazily by startSSOLogin and reused. They are unregistered there when the callback is
	 * null, or by onDestory.
	 */
	private LoginSuccessReceiver mLoginSuccessReceiver;
	private LoginFailReceiver mLoginFailReceiver;
	private LoginCancelReceiver mLoginCancelReceiver;

	/**
	 * Shared by refreshToken and updateServerTime. Each uses tryLock so only one thread makes the
	 * network call; a thread that fails to get the lock calls lock() then unlock() just to wait
	 * until the running update finishes.
	 */
	private final ReentrantLock mSyncLockToken = new ReentrantLock();

	/**
	 * The error handler retries while the count is <= 50, so starting from 0 it allows 51 retries
	 * (count goes 1..51). At 51 it resets to 0 and calls doInvalidToken. Nothing else in this
	 * class resets it.
	 */
	private int mAuthUnavailableTokenCount = 0; // 接口返回AUTH_UNAVAILABLE_TOKEN错误的次数
	private final int MAX_AUTH_UNAVAILABLE_TOKEN_COUNT = 50; // 接口返回AUTH_UNAVAILABLE_TOKEN错误的最大次数

	/**
	 * A single slot: registering a listener replaces the previous one, and unregistering clears it
	 * whoever registered it.
	 */
	private OnInvalidTokenListener mOnInvalidTokenListener = null;
    /**
     * Set by the Activity-based loginThirdPlatform. doActivityResult, handleThirdPlatformIntent
     * and logoutThirdPlatform depend on it and do nothing while it is null.
     */
    private IThirdPlatformAuthBase mAuthBase;

    /**
     * Created on first use by getUCManagerProxy unless setUCManagerProxy has already supplied one.
     */
    private UCManagerProxy mUCManagerProxy = null;

    // 组织机构名
    private String mOrgName;

	/**
	 * 设置MAC生成的content的处理
	 */
	private IFinalBeforeSendHandler mBeforeHandler;
	/** 
	 * 设置错误处理器
	 */
	private ErrorHandler mErrorHandler;

	// 服务令牌
    private UcServiceClient.ServiceToken mServiceToken;

	/**
	 * {@link UCManager} 提供与统一账户服务器跟关键交互功能,
     * 如登录、登出、注册、获取token等等。
	 */
	private UCManager() {

		// Each default is bound only when the argument is still unset, so URLs the app binds
		// before the first getInstance call win. The version suffix is part of the bound value
		// because request templates append their paths to it directly.
		if(GlobalHttpConfig.getArgument("UCBaseUrl") == null) {
			// 统一账户基础API url，可携带版本号的API请求url后半部分
			GlobalHttpConfig.bindArgument("UCBaseUrl", MAFUri.getUcServerUrl() + "v0.93/");
		}
		if(GlobalHttpConfig.getArgument("CSSessionUrl") == null) {
			// Session接口url
			GlobalHttpConfig.bindArgument("CSSessionUrl", MAFUri.getCsSessionUrl() + "v0.1/");
		}
		if(GlobalHttpConfig.getArgument("CSBaseUrl") == null) {
			// 验证码接口url
			GlobalHttpConfig.bindArgument("CSBaseUrl", MAFUri.getCsBaseUrl() + "v0.1/");
		}
		// The captcha root has no version appended because CAPTCHA_BASE_URL_DEFAULT already ends
		// with one.
		if(GlobalHttpConfig.getArgument("CaptchaBaseUrl") == null) {
			// 图形验证码URl
			setCaptchaBaseUrl(CAPTCHA_BASE_URL_DEFAULT);
		}

		// 判断代码运行环境
        mIsMainProcess = UCUtil.isMainProcess();
        Logger.w(TAG, "进程名：" + UCUtil.getProcessName() + "," + "主进程：" + mIsMainProcess);
        // The main process restores the saved user from the DAO. Any other process binds to the
        // service instead and keeps the token so releaseInstance can unbind it.
        if(mIsMainProcess) {
            initCurrentUserFromDBIfExisted();
        } else {
            mServiceToken = UcServiceClient.bindToService(AppContextUtils.getContext());
        }

		// 此处为当前用户设置实现，请参照该借口内注释添加实现代码
		MemberWrapper.instance().setImplement(new IMember() {
			
			@Override
			public String memberSeq() {
				// Gives the data layer the current user id as text. Because getCurrentUserId
				// returns 0 when nobody is logged in, this yields "0" in that case.
				return String.valueOf(getCurrentUserId());
			}
			
			@Override
			public String getId() {
				return memberSeq();
			}
			
			@Override
			public boolean isLogin() {
				// Reads the field directly rather than getCurrentUser, so in a non-main process
				// this does not first pull the user from the service.
				return mCurrentUser != null;
			}
		});
		
		//初始化beforeSend
		initSecurityDelegate();
	}

	/**
	 * 是否启动单点登录
	 * 默认的单点登录，即通过启动其他应用完成的登录
	 */
	public boolean isSso() {
		return mIsSso;
	}

    /**
     * 是否启动单点登录，即通过启动其他应用完成的登录
     * 默认false
     * @param isSso
     * 			true:启动单点登录，false:通过110网站登录授权
     * 			如果isSso为true, 但未安装appStore，返回值也会被设置为false
     * @return
     * 			是否支持获取验证码，false:通过110网站登录授权 true:通过启动其他应用完成的登录
     */
    public boolean setSso(boolean isSso) {
    	// SSO is only turned on when some activity resolves ACTION_SSO_LOGIN; asking for it
    	// without such an app leaves mIsSso false.
    	boolean isSSOAppInstalled = isSSOAppInstalled(AppContextUtils.getContext(), ACTION_SSO_LOGIN);
    	Logger.i(TAG, "isSSOAppInstalled:" + isSSOAppInstalled);
    	mIsSso = isSso && isSSOAppInstalled;

    	if(mIsSso) {
    		// The new DAO is followed by a reload, so switching modes replaces mCurrentUser with
    		// whatever the new store holds, null included.
    		mCurrentUserDao = new CurrentUserDaoContentProviderImpl();
    	} else {
    		mCurrentUserDao = new CurrentUserDaoLocalImpl();
    	}

        // 从数据库里初始化用户数据
        initCurrentUserFromDBIfExisted();

    	return mIsSso;
    }
	
	/**
	 * 获取 UCManager 实例
	 * 
	 * @return {@link UCManager} 实例
	 */
	public static UCManager getInstance() {
		// Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
		// second check inside the lock stops two threads that both saw null from building two
		// instances.
		if (sInstance == null) {
			synchronized (UCManager.class) {
				if (sInstance == null) {
					sInstance = new UCManager();
				}
			}
		}
		return sInstance;
	}

    /**
     * 根据用户名和密码登录
     *
     * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
     * @param password
     * 			登录密码
     * @param callback
     * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
     * 登录失败
     * @see CurrentUser
     */
    @Deprecated
	public void login(String loginName, String password, final LoginCallback callback) {
        // Every deprecated overload fills the missing arguments with null and ends in the
        // asynchronous login below.
        login(loginName, password, null, callback);
	}

    /**
     * 根据用户名和密码登录
     *
     * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
     * @param password
     * 			登录密码
     * @param orgName
     *         组织机构标识名
     * @param callback
     * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
     * 登录失败
     * @see CurrentUser
     */
	@Deprecated
	public void login(String loginName, String password, String orgName, LoginCallback callback) throws IllegalArgumentException {
		login(loginName, password, null, orgName, callback);
	}

    /**
     * 根据用户名和密码登录
     *
     * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
     * @param password
     * 			登录密码
     * @param options
     *          登陆选项设置
     * @param callback
     * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
     * 登录失败
     * @see CurrentUser
     * @see LoginOptions
     */
    @Deprecated
	public void login(String loginName, String password, LoginOptions options, String orgName, LoginCallback callback) throws IllegalArgumentException {
		login(loginName, password, options, orgName, null, null, null, callback);
	}

    /**
     * 根据用户名和密码登录
     *
     * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
     * @param password
     * 			登录密码
     * @param options
     *          登陆选项设置
     * @param sessionId
     * 				会话id
     * @param sessionKey
     *          	会话key
     * @param identifyCode
     *          	图形验证码
     * @param callback
     * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
     *          登录失败
     * @see CurrentUser
     * @see LoginOptions
     */
    public void login(String loginName, String password, LoginOptions options, String orgName
	        , String sessionId, String sessionKey, String identifyCode, LoginCallback callback)
            throws IllegalArgumentException {
        login(loginName, password, options, orgName, sessionId, sessionKey, identifyCode, null, callback);
    }

	/**
	 * 根据用户名和密码登录
	 *
	 * @param loginName
	 * 			登录名，即手机号、邮箱、用户名等
	 * @param password
	 * 			登录密码
	 * @param options
	 *          登陆选项设置
	 * @param sessionId
	 * 				会话id
	 * @param sessionKey
	 *          	会话key
	 * @param identifyCode
	 *          	图形验证码
	 * @param tId
	 *             图形验证码的session
	 * @param callback
	 * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
	 *          登录失败
	 * @see CurrentUser
	 * @see LoginOptions
	 */
	public void login(String loginName, String password, LoginOptions options, String orgName
			, String sessionId, String sessionKey, String identifyCode, String tId, LoginCallback callback)
			throws IllegalArgumentException {
		// Checked on the caller's thread, so bad arguments throw right away instead of reaching
		// the callback.
		if (loginName == null || password == null) {
			throw new IllegalArgumentException("input argument is wrong");
		}
		// The proxy encrypts the plain password here; loginWithEncrypt expects an already
		// encrypted value and sends it unchanged.
		String encryPwd = getUCManagerProxy().encrypt(password);
		loginWithEncrypt(loginName, encryPwd, options, orgName
				, sessionId, sessionKey, identifyCode, tId, callback);
	}

    /**
     * 根据用户名和加密后密码登录
     *
     * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
     * @param password
     * 			登录加密后的密码
     * @param callback
     * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
     * 登录失败
     * @see CurrentUser
     */
	public void loginWithEncrypt(String loginName, String password, LoginOptions options, String orgName
			, String sessionId, String sessionKey, String identifyCode, LoginCallback callback)
			throws IllegalArgumentException {
		loginWithEncrypt(loginName, password, options, orgName, sessionId, sessionKey, identifyCode, null, callback);
	}

	public void loginWithEncrypt(String loginName, String password, LoginOptions options, String orgName
			, String sessionId, String sessionKey, String identifyCode, String tId, LoginCallback callback)
			throws IllegalArgumentException {
		if (loginName == null || password == null) {
			throw new IllegalArgumentException("input argument is wrong");
		}
		// postData returns at once. The request runs on the shared network executor and the
		// callback is invoked from onPostExecute.
		postData(options, loginName, password, orgName, sessionId, sessionKey, identifyCode, tId, callback);
	}

	/**
	 * 根据用户名和加密后密码登录
	 *
	 * @param loginName
	 * 			登录名，即手机号、邮箱、用户名等
	 * @param password
	 * 			登录加密后的密码
	 * @param callback
	 * 			登录结果异步回调 {@link LoginCallback#onSuccess(CurrentUser)} 登录成功 /{@link LoginCallback#onFailed(AccountException)}
	 * 登录失败
	 * @see CurrentUser
	 */
	@Deprecated
	public void loginWithEncrypt(String loginName, String password, LoginOptions options, String orgName, LoginCallback callback)
            throws IllegalArgumentException {
		loginWithEncrypt(loginName, password, options, orgName, null, null, null, callback);
	}

    /**
     * 根据第三方登陆信息登陆
     *
     * @param activity
     * 			目标Activity
     * @param loginParam
     * 			第三方登陆参数Param
     * @param callback
     * 			回调接口
     */
    @Deprecated
	public IThirdPlatformAuthBase loginThirdPlatform(Activity activity, IThirdLoginParam loginParam
            , LoginCallback callback) throws ErrorParamException {
		return loginThirdPlatform(activity, loginParam, null, callback);
	}

    @Deprecated
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        if(mAuthBase != null) {
            mAuthBase.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void postDataThirdLogin(final LoginOptions options
            , final String strBody , final LoginCallback callback
            , final IThirdPlatformLoginInfo loginInfo
            , final IThirdLoginParam loginParam) {
        // The login runs in the background; ResourceException is turned into an AccountException
        // stored in the result, so onPostExecute handles both outcomes the same way.
        new AsyncTask<Void, Integer, LoginResult>() {
	        @Override
	        protected LoginResult doInBackground(Void... params) {
	            LoginResult loginResult = null;
	            try {
	            	Login login = new ThirdLoginImpl();
		            loginResult = login.login(strBody , options);
	            } catch (ResourceException e) {
	            	Logger.w(TAG, e.getMessage());
	            	loginResult = new LoginResult();
	                loginResult.setException(toAccountException(e));
	            }
	            return loginResult;
	        }

			@Override
			protected void onPostExecute(LoginResult result) {
				// A null result is reported as a failure with status -1 and no extra error info.
				if (result == null) {
		            if (callback != null) {
		                callback.onFailed(new AccountException(new com.nd.smartcan.core.restful.Status(-1), null));
		            }
		        } else if (result.getException() != null) {
		        	if(callback != null) {
		            	callback.onFailed(result.getException());
		        	}
		        } else {
					// On success the third-party info and params are attached to the user before
					// the callback, so isloginThirdPlatform and logout can use them later.
					convertLoginResultToCurUser(result, loginInfo, loginParam);
		        	if(callback != null) {
		            	callback.onSuccess(mCurrentUser);
		        	}
		        }
			}
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * The background step returns null on success or the caught exception; onPostExecute uses that
     * value to pick the callback.
     */
    private void postData(final LoginOptions options, final String loginName, final String password
	        , final String orgName, final String sessionId, final String sessionKey, final String identifyCode
			, final String tId
	        , final LoginCallback callback) {
        new AsyncTask<Void, Integer, Object>() {
	        @Override
	        protected Object doInBackground(Void... params) {
	            Object result = null;
	            try {
	                String encryptLoginName = loginName;
	                String encryptPwd = password;
	                // With a session key the name and the (already encrypted) password are
	                // DES-encrypted with it. The same key is used in decryptLoginResult on the
	                // response, so both steps need the same non-empty key.
	                if (!TextUtils.isEmpty(sessionKey)) {
						encryptLoginName = DesUtil.encrypt(sessionKey, encryptLoginName);
						encryptPwd = DesUtil.encrypt(sessionKey, encryptPwd);
	                }

	                // The JSON is built as text and its closing brace is added last. For example,
	                // name "a", password "p", org "o" and no session gives
	                // {"login_name":"a","password":"p","org_name":"o","imei":…,"device_type":"android","device_desc":MODEL}.
	                // Each optional field is added only when non-empty.
	                String str = String.format("{\"login_name\":\"%s\",\"password\":\"%s\"",
							encryptLoginName, encryptPwd);
	                if (!TextUtils.isEmpty(orgName)) {
	                    str += String.format(",\"org_name\":\"%s\"", orgName);
	                }

	                if (!TextUtils.isEmpty(sessionId)) {
	                    str += String.format(",\"session_id\":\"%s\"", sessionId);
	                }

	                if (!TextUtils.isEmpty(identifyCode)) {
	                    str += String.format(",\"identify_code\":\"%s\"", identifyCode);
	                }

					if (!TextUtils.isEmpty(tId)) {
						str += String.format(",\"tid\":\"%s\"", tId);
					}

					// 添加IMEI和设备类型到登录接口申明
					str += String.format(",\"imei\":\"%s\"", DeviceInfoUtil.getUniqueIdentification(AppContextUtils.getContext()));
					str += ",\"device_type\":\"android\"";
					str += String.format(",\"device_desc\":\"%s\"", android.os.Build.MODEL);

	                str += "}";

	                Login login;
	                // 扩展功能login
	    			if (mLogin != null) {
	    				login = mLogin;
	    			} else {
	    				login = new LoginImpl();
	    			}
	                LoginResult loginResult = login.login(str, options);
	                // Decryption must happen before conversion, because the uid is parsed to a
	                // long and a still-encrypted uid would not parse.
	                decryptLoginResult(loginResult, sessionKey);

	                // Conversion, including the DAO save, runs on the background thread;
	                // onPostExecute only reads mCurrentUser afterwards.
	                convertLoginResultToCurUser(loginResult, null, null);
	            } catch (ResourceException e) {
	            	Logger.w(TAG, "postData:" + e.getMessage());
	                result = e;
	            } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
						| InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException e) {
					Logger.w(TAG, "postData:" + e.getMessage());
	                result = e;
	            }
	            return result;
	        }

			@Override
			protected void onPostExecute(Object result) {
	            //登陆成功
	            if (result == null) {
	                if(null != callback){
	                    callback.onSuccess(mCurrentUser);
	                }
	            }
	            else if (result instanceof ResourceException) {//登陆失败
	                if(null != callback){
	                    callback.onFailed(toAccountException((ResourceException) result));
	                }
	            } else {//登陆错误
	                if(null != callback){
	                    callback.onFailed(new AccountException(
	                            new com.nd.smartcan.core.restful.Status(-1), null));
	                }
	            }
			}
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

	/**
	 * 对loginResult解密
	 * @param loginResult 登陆结果
	 * @param sessionKey  会话Key
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 */
	private void decryptLoginResult(LoginResult loginResult, String sessionKey)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
		// Does nothing without a session key. The mac key and uid are always decrypted; passport
		// id and user items only when present, since they may be missing from the response.
		if (loginResult != null && !TextUtils.isEmpty(sessionKey)) {
			loginResult.setMacKey(DesUtil.decrypt(sessionKey, loginResult.getMacKey()));
			loginResult.setUid(DesUtil.decrypt(sessionKey, loginResult.getUid()));
			if (!TextUtils.isEmpty(loginResult.getPassportId())) {
				loginResult.setPassportId(DesUtil.decrypt(sessionKey, loginResult.getPassportId()));
			}
			if (!TextUtils.isEmpty(loginResult.getUserItems())) {
				loginResult.setUserItems(DesUtil.decrypt(sessionKey, loginResult.getUserItems()));
			}
		}
	}

	/**
	 * 登陆成功后转化对象CurrentUser
	 */
	protected void convertLoginResultToCurUser(LoginResult loginResult
            , IThirdPlatformLoginInfo loginInfo
            , IThirdLoginParam loginParam) {
		// Results carrying an exception are ignored. A new CurrentUser is created only when none
		// exists; otherwise the existing object is updated in place and its id is overwritten by
		// the private overload.
		if (loginResult != null && loginResult.getException() == null) {
	        if(mCurrentUser == null) {
	        	mCurrentUser = new CurrentUser(StringUtils.toLong(loginResult.getUid()));
	        }

			convertLoginResultToCurUser(loginResult, mCurrentUser);
            // Third-party data is attached only when both objects are given; the password and
            // registration paths pass null for both.
            if(loginInfo != null && loginParam != null) {
                mCurrentUser.setTPLoginInfo(loginInfo);
                mCurrentUser.setTPLoginParam(loginParam);
            }

            // Persisting happens only in the main process (saveUserToDB checks it), so other
            // processes keep the change in memory only.
            saveUserToDB(mCurrentUser, true);
		}
	}

    /**
     * Copies token fields into currentUser. The stored server time and the elapsedRealtime login
     * time form the pair that getMACContent and isTokenExpire use to estimate the current server
     * time.
     */
    private void convertLoginResultToCurUser(LoginResult loginResult, CurrentUser currentUser) {
        if (loginResult != null && loginResult.getException() == null && currentUser != null) {
            if(!TextUtils.isEmpty(loginResult.getUid())) {
                currentUser.mUserId = StringUtils.toLong(loginResult.getUid());
            }

            MacToken macToken = new MacToken();
            macToken.setAccessToken(loginResult.getAccessToken());
            macToken.setRefreshToken(loginResult.getRefreshToken());
            macToken.setExpireAt(loginResult.getExpireAt());
            macToken.setMacKey(loginResult.getMacKey());
            macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
            macToken.setCurrentTime(loginResult.getServerTime());
            currentUser.setMacToken(macToken);
            // elapsedRealtime is used rather than wall time so changes to the device clock can't
            // skew the estimate; it keeps counting during sleep.
            currentUser.setLoginTime(SystemClock.elapsedRealtime());

            if(!TextUtils.isEmpty(loginResult.getPassportId())) {
                currentUser.setPassportId(StringUtils.toLong(loginResult.getPassportId()));
            }
            if(!TextUtils.isEmpty(loginResult.getUserItems())) {
                // User items are a comma list of ids. For "12,x,34", 12 and 34 are added and "x"
                // is logged and skipped. Ids are appended to any already in the list.
                String[] arrayUsers = TextUtils.split(loginResult.getUserItems(), ",");
                long associateUserId;
                for (String user : arrayUsers) {
                    try {
                        associateUserId = Long.parseLong(user);
                        currentUser.getAssociateUsers().add(associateUserId);
                    } catch (NumberFormatException e){
                        Logger.w(TAG, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 根据第三方登陆信息登陆
     *
     * @param activity
     * 			目标Activity
     * @param loginParam
     * 			第三方登陆参数Param
     * @param callback
     * 			回调接口
     */
    @Deprecated
	public IThirdPlatformAuthBase loginThirdPlatform(Activity activity
	        , IThirdLoginParam loginParam
			, String orgName , LoginCallback callback) throws ErrorParamException {
        // nodeId -1 means "no node", because the listener only adds node_id when nodeId >= 0.
        return loginThirdPlatform(activity, loginParam, orgName, -1, callback);
    }

    @Deprecated
    public IThirdPlatformAuthBase loginThirdPlatform(Activity activity
            , IThirdLoginParam loginParam
            , String orgName
            , long nodeId
            , LoginCallback callback) throws ErrorParamException {
        // 获取目标平台授权信息
        IThirdPlatformAuthFactory factory
                = ThirdPlatformAuthFactoryManager.getInstance().getFactory(loginParam.getPlatformType());
        // Returns null and leaves mAuthBase unchanged when no factory is registered for the
        // platform type.
        IThirdPlatformAuthBase authBase = null;
        if(factory != null) {
        	// Kept in a field because later activity results, intents and logout calls must reach
        	// the same handler instance.
        	mAuthBase = factory.getThirdLoginHandler(loginParam);
			authBase = loginThirdPlatform(activity, orgName ,nodeId, callback, mAuthBase);
        } else {
            LogHandler.e(TAG, "无法获取第三方登录工厂类，请检查是否加载第三方登录组件！");
        }
        return authBase;
    }

	/**
	 * 根据用户名和密码登录
	 * 
	 * @param loginName
     * 			登录名，即手机号、邮箱、用户名等
	 * @param password
     * 			登录密码
	 * @return 登录返回数据{@link LoginResult}
	 */
    @Deprecated
	public LoginResult login(String loginName, String password, String orgName)
            throws IllegalArgumentException {
        return this.login(loginName, password, null, orgName);
    }

    @Deprecated
	public LoginResult login(String loginName, String password, LoginOptions options, String orgName)
            throws IllegalArgumentException {
		// Synchronous variant: it blocks the calling thread on the network and reports failure
		// through the returned result's exception, not by throwing.
		if (loginName == null || password == null) {
			throw new IllegalArgumentException("input argument is wrong");
		}
		String url = "${UCBaseUrl}tokens";
		ClientResource cr = new ClientResource(url);
        String jsonBody;
        if (TextUtils.isEmpty(orgName)) {
            jsonBody = String.format("{\"login_name\":\"%s\",\"password\":\"%s\"}",
                    loginName, getUCManagerProxy().encrypt(password));
        } else {
            jsonBody = String.format("{\"login_name\":\"%s\",\"password\":\"%s\",\"org_name\":\"%s\"}",
                    loginName, getUCManagerProxy().encrypt(password), orgName);
        }
		cr.addField(jsonBody);

		// An option of 0 leaves the ClientResource default in place, so 0 can't be used to ask for
		// a zero timeout or zero retries.
		if (options != null) {
			int timeout = options.getConnectionTimeout();
			int readTimeout = options.getReadTimeout();
			int retryAttempts = options.getRetryAttempts();
			int retryDelay = options.getRetryDelays();
			// 设置自定义参数
			if (timeout != 0) {
                cr.setConnectionTimeout(timeout);
			}
			if (readTimeout != 0) {
                cr.setReadTimeout(readTimeout);
			}
			if (retryAttempts != 0) {
                cr.setRetryAttempts(retryAttempts);
			}
			if (retryDelay != 0) {
                cr.setRetryDelay(retryDelay);
			}
		}

		LoginResult result;
		try {
			// On failure the trace id is reported and the error becomes an AccountException inside
			// a fresh LoginResult.
			result = (LoginResult) cr.post(new LoginResult.LoginResultConverter());
		} catch (ResourceException e) {
			// 上报登录接口异常trace id
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			
			Logger.w(TAG, "login:" + e.getMessage());
			result = new LoginResult();
			result.setException(toAccountException(e));
		}

		// Always called; conversion skips results that carry an exception, so a failed login
		// leaves the current user unchanged.
		convertLoginResultToCurUser(result, null, null);
		return result;
	}

    /**
     * 通过用户名和密码重置密码
     *
     * @param account
     *          账户名
     * @param newPassword
     *          新密码
     * @param sessionId
     *          会话id
     * @return
     *          重置结果
     */
    public boolean resetPassword(String account, String newPassword, String sessionId)
            throws IllegalArgumentException, AccountException {
        return resetPassword(account, newPassword, sessionId, null);
    }

	/**
	 * 通过用户名和密码重置密码
	 *
	 * @param account
	 *          账户名
     * @param newPassword
	 *          新密码
	 * @param sessionId
	 *          会话id
     * @param orgName
     *          组织名
     * @return
     *          重置结果
	 */
	public boolean resetPassword(String account, String newPassword, String sessionId, String orgName)
			throws IllegalArgumentException, AccountException {
		// Delegates entirely to the proxy, so a proxy set through setUCManagerProxy changes this
		// behaviour.
		return getUCManagerProxy().resetPassword(account, newPassword, sessionId, orgName);
	}

	/**
	 * 设置MAC生成的content的处理
	 */
	@Deprecated
	public void initSecurityDelegate() {
		// The handlers are created only once, so repeat calls pass the same instances to
		// SecurityDelegate; addErrorHandler is still called each time.
		initBeforeSendHandler();
		initErrorHandler();
		SecurityDelegate.getInstance().setCalculateMACContent(this);
		SecurityDelegate.getInstance().setFinalBeforeSendHandler(mBeforeHandler);
		SecurityDelegate.getInstance().addErrorHandler(mErrorHandler);
		LogHandler.i(TAG, "initSecurityDelegate success === ");
	}

	/**
	 * Keeps both the HTTP status and the server's extra error info for callers.
	 */
	private static AccountException toAccountException(ResourceException e) {
		return new AccountException(e.getStatus(), e.getExtraErrorInfo());
	}

    @Deprecated
    public boolean startSSOLogin(Context ctx, ILoginCallback callback) {
        return startSSOLogin(ctx, null, callback);
    }

	/**
	 * 启动单点登陆
	 *
     * @param ctx
     *          上下文环境
     * @param orgName
     *          组织机构名
     * @param callback
	 *          登陆结果回调
	 */
	@Deprecated
	public boolean startSSOLogin(Context ctx, String orgName, ILoginCallback callback) {
		boolean bRet = false;
		// setSso(true) also switches to the shared store and reloads the user. Returns false and
		// does nothing more when no SSO app is installed.
		if (setSso(true)) {
			bRet = true;
			// 注册广播,监听登陆结果
			// 监听登陆成功
			if (callback == null) {
				// A null callback means "stop listening": receivers registered earlier are removed
				// with this context, which must be the one they were registered with.
				if (mLoginSuccessReceiver != null) {
					ctx.unregisterReceiver(mLoginSuccessReceiver);
					mLoginSuccessReceiver = null;
				}
				if (mLoginFailReceiver != null) {
					ctx.unregisterReceiver(mLoginFailReceiver);
					mLoginFailReceiver = null;
				}
				if (mLoginCancelReceiver != null) {
					ctx.unregisterReceiver(mLoginCancelReceiver);
					mLoginCancelReceiver = null;
				}
			} else {
				// All three receivers share one callback, so success, failure and cancel from the
				// SSO app all reach the same ILoginCallback.
				if (mLoginSuccessReceiver == null) {
					mLoginSuccessReceiver = new LoginSuccessReceiver();
				}
				mLoginSuccessReceiver.setCallback(callback);
				ctx.registerReceiver(mLoginSuccessReceiver, new IntentFilter(ACTION_LOGIN_SUCCESS));

				// 监听登陆失败
				if (mLoginFailReceiver == null) {
					mLoginFailReceiver = new LoginFailReceiver();
				}
				mLoginFailReceiver.setCallback(callback);
				ctx.registerReceiver(mLoginFailReceiver, new IntentFilter(ACTION_LOGIN_FAIL));

				// 监听登陆取消
				if (mLoginCancelReceiver == null) {
					mLoginCancelReceiver = new LoginCancelReceiver();
				}
				mLoginCancelReceiver.setCallback(callback);
				ctx.registerReceiver(mLoginCancelReceiver, new IntentFilter(ACTION_LOGIN_CANCEL));
			}

			// 首先判读SSO是否已经登陆
			initCurrentUserFromDBIfExisted();
			// A user already in the shared store counts as logged in and is reported at once; the
			// SSO login activity starts only when none exists. org_name is passed only when
			// non-empty.
			CurrentUser user = getCurrentUser();
			// 未登陆，则启动登陆界面
			if (user != null) {
				if(callback != null){
					callback.onLoginSuccess(user);
				}
			} else {
				// 启动SSO
				Intent intent = new Intent(ACTION_SSO_LOGIN);
				if (!TextUtils.isEmpty(orgName)) {
					intent.putExtra("org_name", orgName);
				}
				ctx.startActivity(intent);
			}
		}
		return bRet;
	}

	@Deprecated
    public void onDestory(Context ctx){
		// Must use the same context that registered the receivers, since Android's
		// unregisterReceiver throws for a receiver that context didn't register.
		if (mLoginSuccessReceiver != null) {
			ctx.unregisterReceiver(mLoginSuccessReceiver);
		}
		if (mLoginFailReceiver != null) {
			ctx.unregisterReceiver(mLoginFailReceiver);
		}
		if (mLoginCancelReceiver != null) {
			ctx.unregisterReceiver(mLoginCancelReceiver);
		}
	}

	/**
	 * 登出
	 * @throws com.nd.smartcan.accountclient.core.AccountException
	 *             登出出错
     * @deprecated
     *             该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#clearLoginState()}
	 */
	@Deprecated
	public void logout(Context ctx) throws AccountException {
		// Sends the logout broadcast by default.
		logout(ctx, true);
	}

    /**
     * 登出
     * @param sendLogoutSuccessBroadcast
     *              是否需要发送广播
     * @throws com.nd.smartcan.accountclient.core.AccountException
     *             登出出错
     * @deprecated  该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#clearLoginState()}
     */
	@Deprecated
    public void logout(Context ctx, boolean sendLogoutSuccessBroadcast) throws AccountException {
        // The server-side token is deleted first. Third-party logout and local clearing happen
        // only when that succeeds; on failure the login is kept and the error is thrown as
        // AccountException.
        if (mCurrentUser != null) {
            String accessToken = mCurrentUser.getMacToken().getAccessToken();
            String url = "${UCBaseUrl}tokens/" + accessToken;
            ClientResource cr = new ClientResource(url);
            try {
                cr.delete();
                logoutThirdPlatform(mCurrentUser.getTPLoginInfo());
                clearLogin(sendLogoutSuccessBroadcast);
            } catch (ResourceException e) {
                // 上报登出接口异常trace id
                UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
                
                Logger.w(TAG, e.getMessage());
                throw toAccountException(e);
            }
        }
    }

	/**
	 * 强制登出
	 * 立即清除登陆状态，异步登出服务器
	 */
	public void logoutForce() {
		// Unlike logout, local state is cleared first and without a broadcast. The URL and
		// third-party info are read beforehand because clearLogin nulls mCurrentUser.
		if (mCurrentUser != null) {
			String accessToken = mCurrentUser.getMacToken().getAccessToken();
			final String url = "${UCBaseUrl}tokens/" + accessToken;
			final IThirdPlatformLoginInfo info = mCurrentUser.getTPLoginInfo();
			// 清除登陆状态
			clearLogin(false);
			// 异步登出服务器
			new AsyncTask<String, Void, Void>() {
				@Override
				protected Void doInBackground(String... params) {
					// Errors from the background server delete are only reported and logged; no
					// caller hears about them.
					logoutThirdPlatform(info);
					ClientResource cr = new ClientResource(params[0]);

					try {
						cr.delete();
					} catch (ResourceException e) {
						// 上报登出接口异常trace id
						UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
						
						Logger.w(TAG, e.getMessage());
					}
					return null;
				}
			}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), url);
		}
	}

    /**
     * 清除登录状态
     * @deprecated  该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#clearLoginState()}
     */
	@Deprecated
	public void clearLogin(){
		clearLogin(true);
	}

	/**
	 * 清除登录状态
	 * @deprecated  该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#clearLoginState()}
	 */
	@Deprecated
	public void clearLogin(boolean sendLogoutSuccessBroadcast) {
		// Order matters: the row is deleted using the id of the user still set, and the broadcast
		// carries that user; clearLoginState runs last and removes it.
		if (mCurrentUser != null) {
			// 删除数据库缓存数据
			deleteUserFromDB(getCurrentUserId());
			if(sendLogoutSuccessBroadcast) {
                sendLogoutSuccessBroadcast(AppContextUtils.getContext());
            }
		}
        clearLoginState();
	}

    /**
     * Needs both the saved third-party info and mAuthBase; without either, only the account-server
     * token is dropped.
     */
    private void logoutThirdPlatform(IThirdPlatformLoginInfo info) {
        if(info != null) {
        	if (mAuthBase != null) {
        		mAuthBase.doLogoutSync(AppContextUtils.getContext(), info);
        	}
        }
    }

	/**
	 * 清除登陆状态
	 * @deprecated  该接口在下一版本废弃
	 */
	@Deprecated
	public void clearLoginState() {
        // Clears memory only. The stored row stays, so initCurrentUserFromDBIfExisted or setSso
        // would bring the user back.
        mCurrentUser = null;
	}

    /** 发送登出成功广播给其他APP */
    private void sendLogoutSuccessBroadcast(Context ctx) {
        Intent intent = new Intent();
        intent.setAction(ACTION_LOGOUT_SUCCESS);
        // Called before clearLoginState, so the extra holds the user being logged out; in a
        // non-main process getCurrentUser first refreshes it from the service.
        CurrentUser currentUser = getInstance().getCurrentUser();
        intent.putExtra("current_user", currentUser);
        Logger.d(TAG, " send broadcast login success ");
        ctx.sendBroadcast(intent);
    }

	/**
	 * 验证token是否可用
	 * @param accessToken
	 *            请求accesstoken出错
	 * @return 是否可用
	 * @throws com.nd.smartcan.accountclient.core.AccountException
	 *             token不可用
     * @deprecated
     *             该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#refreshToken()}
	 */
    @Deprecated
	public boolean validateToken(String accessToken) throws AccountException {
		// Returns false without a request when the token or user is missing. beforeSend is turned
		// off and the signature goes in the body, so no Authorization header is added.
		if (accessToken == null || mCurrentUser == null || mCurrentUser.getMacToken() == null) {
			return false;
		}

		String url = "${UCBaseUrl}tokens/" + accessToken + "/actions/valid";
		ClientResource cr = new ClientResource(url);
		cr.setUseBeforeSend(false);
		String sApiUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
		// The nonce is the token's stored server time in ms plus ":" and 8 random characters;
		// unlike getMACContent, elapsed time since login is not added.
		String sNonce = mCurrentUser.getMacToken().getCurrentTime()
				.getTime()
				+ ":" + generateMixRandomCode(8);
		String sHost = Uri.parse(sApiUrl).getAuthority();
		// Signs nonce, method, UCBaseUrl and its authority, each followed by a newline, with the
		// token's mac key. The same fields are sent in the body so the server can rebuild the
		// content.
		String sContent = sNonce + "\n" + "POST" + "\n" + sApiUrl + "\n"
				+ sHost + "\n";
		String signature = encryptHMac256(sContent, getCurrentUser()
				.getMacToken().getMacKey());
		String jsonBody = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}",
				signature, sNonce, "POST", sApiUrl, sHost);
		try {
			cr.post(jsonBody);
		} catch (ResourceException e) {
			// 上报验证token的接口异常trace id
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			
			Logger.w(TAG, e.getMessage());
			throw toAccountException(e);
		}
		return true;
	}

	/**
	 * 刷新accessToken前要保证refreshToken正确
	 * 
	 * @param refreshToken
	 *            刷新令牌
	 * @return 是否成功
	 * @throws com.nd.smartcan.accountclient.core.AccountException
	 *             刷新token出错
     * @deprecated 该接口在下一版本废弃，请迁移到{@link com.nd.smartcan.accountclient.UCManager#refreshToken()}
	 */
    @Deprecated
	public boolean refreshToken(String refreshToken) throws AccountException {
		// The argument is ignored; the refresh token always comes from the current user.
		return refreshToken();
	}

	/**
	 * 使用AccessToken和RefreshToken
	 * 
	 * @return 是否成功
	 * @throws com.nd.smartcan.accountclient.core.AccountException
	 *             刷新token出错
	 */
	public boolean refreshToken() throws AccountException {
		Logger.w(TAG, "刷新accessToken start");
		// The main process needs a current user with a non-empty refresh token; otherwise it skips
		// straight to the false return at the end.
		if (mIsMainProcess) {
			if (getCurrentUser() != null && getCurrentUser().getMacToken() != null &&
					!TextUtils.isEmpty(getCurrentUser().getMacToken().getRefreshToken())) {
				if (mSyncLockToken.tryLock()) {
					Logger.w(TAG, "Token写锁定");
					try {
						String refreshToken = getCurrentUser().getMacToken().getRefreshToken();
						String url = "${UCBaseUrl}tokens/" + refreshToken
								+ "/actions/refresh?persist=1";
						ClientResource cr = new ClientResource(url);
						cr.setUseBeforeSend(false);
                        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
						LoginResult loginResult;
						try {
							loginResult = (LoginResult) cr.post(null, new LoginResult.LoginResultConverter());
							MacToken newMacToken = new MacToken();
							newMacToken.setAccessToken(loginResult.getAccessToken());
							newMacToken.setRefreshToken(loginResult.getRefreshToken());
							newMacToken.setExpireAt(loginResult.getExpireAt());
							newMacToken.setMacKey(loginResult.getMacKey());
							newMacToken.setMacAlgorithm(loginResult.getMacAlgorithm());
							newMacToken.setCurrentTime(loginResult.getServerTime());
							// A new MacToken replaces the old one; the login time is not reset
							// here, only the stored server time changes.
							mCurrentUser.setMacToken(newMacToken);

							// 保存token数据
							saveUserToDB(mCurrentUser, true);

							// 使用完成后直接删除refresh token
							deleteRefreshToken(refreshToken);
                            Logger.w(TAG, "刷新accessToken end");
							return true;
						} catch (ResourceException e) {
							// 上报刷新accessToken的接口异常trace id
							UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
							
							Logger.w(TAG, "refreshToken error:" + e.getMessage());
							throw toAccountException(e);
						}
					} finally {
						Logger.w(TAG, "Token写解锁");
						mSyncLockToken.unlock();
					}
				} else {
					// Another thread holds the lock; this waits for it by taking and releasing the
					// lock, then returns false even though that refresh may have succeeded.
					Logger.w(TAG, "token正在刷新中，忽略本次调用");
					mSyncLockToken.lock();
					mSyncLockToken.unlock();
				}
			}
		} else {
            Logger.w(TAG, "非主进程通过服务刷新accessToken ");
			// A non-main process asks the service and waits at most 10 seconds. The outcome is not
			// checked and this branch always returns false; the new token arrives later through
			// refreshCurrentUserFromService.
			final CountDownLatch latch = new CountDownLatch(1);
			UcServiceClient.refreshToken(new IUcCallback.Stub(){
				@Override
				public void onSuccess() throws RemoteException {
					latch.countDown();
				}

				@Override
				public void onError() throws RemoteException {
					latch.countDown();
				}
			});
			try {
				latch.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger.w(TAG, "UcServiceClient.refreshToken： " + e.getMessage());
			}
            Logger.d(TAG, "非主进程通过服务刷新accessToken 结束 ");
		}
        Logger.w(TAG, "刷新accessToken end");
        return false;
	}

	/**
	 * Estimates server time as stored server time plus elapsed time since login. For example,
	 * 1000000 ms stored, login at elapsed 5000 and now at 65000 gives 1060000, which counts as
	 * expired once it reaches expireAt.
	 */
	private boolean isTokenExpire() {
		boolean isExpire = false;
		if (mCurrentUser != null && mCurrentUser.getMacToken() != null) {
			long startTime = SystemClock.elapsedRealtime();
			long diffTime = startTime - getCurrentUser().getLoginTime();
			long currentTime = getCurrentUser().getMacToken().getCurrentTime().getTime() + diffTime;
			long expireTime = mCurrentUser.getMacToken().getExpireAt().getTime();
			if (currentTime >= expireTime) {
				isExpire = true;
			}

			return isExpire;
		}
		return isExpire;
	}

	/**
	 * A single retry attempt is set and failures are swallowed, since the new token is already
	 * saved by then.
	 */
	private void deleteRefreshToken(String refreshToken) {
		String url = "${UCBaseUrl}refresh_tokens/${refresh_token}";
		ClientResource cr = new ClientResource(url);
		cr.setUseBeforeSend(false);
		try {
			cr.setRetryAttempts(1);
			cr.bindArgument("refresh_token", refreshToken);
			cr.delete();
		} catch (ResourceException e) {
			// 上报删除RefreshToken接口异常trace id, 考虑到这个接口对主流程影响不大
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			Logger.w(TAG, "删除RefreshToken失败，不影响使用" + e.getMessage());
		}
	}

	/**
	 * 从117获取图形验证码
	 * 
	 * @return url 验证图片地址
     * @deprecated  该功能已迁移到{@link com.nd.smartcan.accountclient.UCManager#getCaptcha(String)}
	 */
    @Deprecated
	public String getCheckCodeImageUrl() {
		// Always returns null.
		return null;
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param mobile
     *          手机号
	 * @param smsType
     *          短信类型
	 * @return 是否成功发送验证码
	 * @see SMSOpType
	 */
	public boolean sendSMSCodeToUser(String mobile, SMSOpType smsType) throws IllegalArgumentException, AccountException {
		return sendSMSCodeToUser(mobile, null, smsType);
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param mobile
	 *        手机号
	 * @param smstype
	 *        短信类型
	 * @param countryCode
	 *        国际区号
	 * @return 是否成功发送验证码
	 * @see SMSOpType
	 */
	public boolean sendSMSCodeToUser(String mobile, SMSOpType smstype, String countryCode) throws IllegalArgumentException, AccountException {
		return sendSMSCodeToUser(mobile, null, smstype, countryCode);
	}

    /**
     * 发送短信验证码
     *
     * @param mobile
     *          手机号
     * @param orgName
     *          组织机构名
     * @param smsType
     *          短信类型
     * @return 是否成功发送验证码
     * @see SMSOpType
     */
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType smsType) throws IllegalArgumentException, AccountException {
        return sendSMSCodeToUser(mobile, orgName, smsType, null);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile
     *        手机号
     * @param orgName
     *         组织机构名
     * @param smstype
     *        短信类型
     * @param countryCode
     *        国际区号
     * @return 是否成功发送验证码
     * @see SMSOpType
     */
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType smstype, String countryCode) throws AccountException {
        // Empty strings stand for no session, identify code or tId when the proxy sends the
        // request.
        return sendSMSCodeToUser(mobile, orgName, smstype, countryCode, "", "", "");
    }

	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *        手机号
	 * @param orgName
	 *         组织机构名
	 * @param smstype
	 *        短信类型
	 * @param countryCode
	 *        国际区号
	 * @param sessionId
	 * 			会话id
	 * @param identifyCode
	 * 			图形验证码
	 * @param tId
	 *
	 * @return 是否成功发送验证码
	 * @see SMSOpType
	 */
	public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType smstype, String countryCode
			, String sessionId, String identifyCode, String tId) throws AccountException {
		return getUCManagerProxy().sendSMSCodeToUser(mobile, orgName, smstype, countryCode, sessionId, identifyCode, tId);
	}

    /**
     * 用户名注册
     *
     * @param name
     *          用户昵称
     * @param password
     *          密码
     * @param mobileCode
     *          短信验证码
     * @return 用户信息User
     * @see User
     * @deprecated
     */
	@Deprecated
	public User registeUser(String name, String password, String mobileCode) throws IllegalArgumentException, AccountException {
		// Fills orgName and realm with null.
		return registerUser(name, password, mobileCode);
	}

    /**
     * 注册用户, 互动系统使用该接口
     *
     * @param mobile
     *        用户名
     * @param password
     *        密码
     * @param mobileCode
     *        短信验证码
     * @return 用户信息User
     * @see User
     */
    public User registerUser(String mobile, String password, String mobileCode) throws IllegalArgumentException, AccountException {
        return registerUser(mobile, password, mobileCode, null, null);
    }

    /**
     * 用户名注册
     *
     * @param name
     *          用户昵称
     * @param password
     *          密码
     * @param mobileCode
     *          短信验证码
     * @param orgName
     *         组织机构名
     * @param realm
     *         websiteID
     * @return 用户信息User
     * @see User
     * @deprecated
     */
    @Deprecated
    public User registeUser(String name, String password, String mobileCode
                            , String orgName, String realm) throws IllegalArgumentException, AccountException {
        return registerUser(name, password, mobileCode, orgName, realm);
    }

    /**
     * 通过表单注册
     *
     * @param mobile
     *          手机号
     * @param password
     *          密码
     * @param mobileCode
     *          短信验证码
     * @return 用户信息User
     *
     * @see User
     */
    public User registerUser(String mobile, String password
                , String mobileCode, String orgName, String realm)
                throws IllegalArgumentException, AccountException {
         // nodeId 0 means no node, because getRegisterParamMap only adds node_id when it is > 0.
         return registerUser(mobile, password, mobileCode, orgName, realm, null, null, 0);
    }

	/**
	 * 通过表单注册
	 *
	 * @param mobile
	 *          手机号
	 * @param password
	 *          密码
	 * @param mobileCode
	 *          短信验证码
	 * @param orgName
     * 			  组织机构标识名
	 * @param realm Website ID
	 * @return 用户信息User
	 *
	 * @see User
	 */
	public User registerUser(String mobile, String password
			, String mobileCode, String orgName, String realm
            , String userName, String nickName, long nodeId)
			throws IllegalArgumentException, AccountException {
        return registerUser(mobile, password, mobileCode, orgName, realm, userName, nickName, nodeId, null);
    }

	/**
	 * 通过表单注册
	 *
	 * @param mobile
	 *          手机号
	 * @param password
	 *          密码
	 * @param mobileCode
	 *          短信验证码
	 * @param orgName
	 * 			  组织机构标识名
	 * @param realm Website ID
	 * @param userName 用户号
	 * @param nickName 昵称
	 * @param nodeId 组织结构ID
	 * @param countryCode 国际区号
	 * @return 用户信息User
	 *
	 * @see User
	 */
	public User registerUser(String mobile, String password
			, String mobileCode, String orgName, String realm
			, String userName, String nickName, long nodeId, String countryCode)
			throws IllegalArgumentException, AccountException {
		// Validated before encryption. The proxy then encrypts the password, so the map holds only
		// the encrypted form.
		if (mobile == null || password == null || mobileCode == null) {
			throw new IllegalArgumentException();
		}
		password = getUCManagerProxy().encrypt(password);

		Map<String, Object> registParamMap = getRegisterParamMap(mobile, password, mobileCode
				, orgName, realm, userName, nickName, nodeId,countryCode);

		return registerUser(registParamMap);
	}

	@NonNull
	private Map<String, Object> getRegisterParamMap(String mobile, String password, String mobileCode, String orgName, String realm, String userName, String nickName, long nodeId, String countryCode) {
		// The three required keys are always present; the rest are added only when non-empty or
		// positive. For example, orgName "o", nodeId 0 and countryCode "86" produce mobile,
		// password, mobile_code, org_name and country_code. node_id goes in as a boxed Long.
		Map<String, Object> registParamMap = new HashMap<>();
		registParamMap.put("mobile", mobile);
		registParamMap.put("password", password);
		registParamMap.put("mobile_code", mobileCode);

		if (!TextUtils.isEmpty(orgName)) {
			registParamMap.put("org_name", orgName);
		}

		if (!TextUtils.isEmpty(realm)) {
			registParamMap.put("realm", realm);
		}

		if (!TextUtils.isEmpty(userName)) {
			registParamMap.put("user_name", userName);
		}

		if (!TextUtils.isEmpty(nickName)) {
			registParamMap.put("nick_name", nickName);
		}

		if (nodeId > 0) {
			registParamMap.put("node_id", nodeId);
		}

		if (!TextUtils.isEmpty(countryCode)) {
			registParamMap.put("country_code", countryCode);
		}
		return registParamMap;
	}

	/**
	 * 通过表单注册
	 *
	 *			需包含以下key
	 * 			mobile:		手机号
	 * 			password:	密码
	 * 			mobileCode:	短信验证码
	 * 			orgName:	组织机构标识名
	 * 			realm：		Website ID
	 * 			disableCaptchaCreatingAccount:
	 * 					-1:开启注册账号图形验证码校验
	 * 					 1:不开启注册账号图形验证码校验
	 * @param paramMap
	 *  				注册账号api参数
	 * @return 用户信息User
	 *
	 * @see User
	 */
	public User registerUser(Map<String, Object> paramMap) throws IllegalArgumentException, AccountException {
		// The map is passed to the proxy unchanged; any extra keys such as
		// disableCaptchaCreatingAccount must already be in it.
		return getUCManagerProxy().registerUser(paramMap);
	}

	/**
	 * 手机号注册
	 * 需包含以下key
	 * 	mobile:		手机号（密文）
	 * 	password:	密码（密文）
	 * 	mobile_code:	短信验证码
	 * 	orgName:	组织机构标识名
	 * 	realm：		Website ID
	 * 	disableCaptchaCreatingAccount:
	 * 				-1:开启注册账号图形验证码校验
	 * 				 1:不开启注册账号图形验证码校验
	 * @param paramMap 注册参数
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public void registerUserByMobile(Map<String, Object> paramMap)
			throws IllegalArgumentException, AccountException {
		// Empty session id and key: no session_id is added and decryptLoginResult does nothing.
		registerUserByMobile(paramMap, "", "");
	}

	private void registerUserByMobile(Map<String, Object> paramMap, String sessionId, String key)
			throws IllegalArgumentException, AccountException {
		if (!TextUtils.isEmpty(sessionId)) {
			// Writes session_id into the caller's map, so the caller sees the change.
			paramMap.put("session_id", sessionId);
		}
		// The proxy returns the raw response text, which is parsed here with the login converter
		// before the normal decrypt-and-convert steps, so a successful registration also logs the
		// user in.
		String loginResult = getUCManagerProxy().registerUserByMobile(paramMap);
		LoginResult.LoginResultConverter loginResultConverter = new LoginResult.LoginResultConverter();
		LoginResult result = (LoginResult) loginResultConverter.toObject(loginResult);
		try {
			decryptLoginResult(result, key);
		} catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException e) {
			Logger.w(TAG, "registerUserByMobile:" + e.getMessage());
		}
		convertLoginResultToCurUser(result, null, null);
	}

	/**
	 * 手机号注册
	 * 注意：参数有区域限制，详见参数详细说明
	 * @param mobile 手机号
	 * @param password 密码
	 * @param mobileCode 短信验证码
	 * @param orgName 组织机构标识名
	 * @param realm Website ID
	 * @param userName 用户号
	 * @param nickName 昵称
	 * @param nodeId 组织结构ID
	 * @param countryCode 国际区号
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public void registerUserByMobile(String mobile, String password
			, String mobileCode, String orgName, String realm
			, String userName, String nickName, long nodeId, String countryCode)
			throws IllegalArgumentException, AccountException {
		if (mobile == null || password == null || mobileCode == null) {
			throw new IllegalArgumentException();
		}
		// Encrypts the password, then goes through the public map overload, so no session key is
		// involved.
		password = getUCManagerProxy().encrypt(password);

		Map<String, Object> paramMap = getRegisterParamMap(mobile, password, mobileCode
				, orgName, realm, userName, nickName, nodeId, countryCode);

		registerUserByMobile(paramMap);
	}

	/**
	 * 手机号注册
	 * 注意：参数有区域限制，详见参数详细说明
	 * @param mobile 手机号
	 * @param password 密码
	 * @param mobileCode 短信验证码
	 * @param orgName 组织机构标识名
	 * @param realm Website ID
	 * @param userName 用户号
	 * @param nickName 昵称
	 * @param nodeId 组织结构ID
	 * @param countryCode 国际区号
	 * @param sessionId 会话id
	 * @param sessionKey 会话加密密钥
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public void registerUserByMobile(String mobile, String password
			, String mobileCode, String orgName, String realm
			, String userName, String nickName, long nodeId, String countryCode, String sessionId, String sessionKey)
			throws IllegalArgumentException, AccountException {
		if (mobile == null || password == null || mobileCode == null) {
			throw new IllegalArgumentException();
		}
		// The mobile and the proxy-encrypted password are DES-wrapped with the session key; the
		// SMS code is sent as given. The same key decrypts the response in the private overload.
		mobile = DesUtil.encryptNoException(sessionKey, mobile);
		password = DesUtil.encryptNoException(sessionKey,
				getUCManagerProxy().encrypt(password));

		Map<String, Object> paramMap = getRegisterParamMap(mobile, password, mobileCode
				, orgName, realm, userName, nickName, nodeId, countryCode);

		registerUserByMobile(paramMap, sessionId, sessionKey);
	}

	/**
	 * 用户查询
	 * 
	 * @param keyword
     *              搜索关键字
	 * @param pageSize
     *              每页个数
	 * @param index
     *              索引
	 * @return List<User> 用户信息列表
	 * @see User
	 */
	public List<User> searchUser(String keyword, int pageSize, int index) throws com.nd.smartcan.frame.exception.DaoException {
		// A new user DAO is made on each call; paging is passed through as given.
		return UCDaoFactory.getInstance().newUserDao().search(keyword, pageSize, index);
	}

    /**
     * 获取当前登录用户，没登录为null
     * @return {@link CurrentUser} 当前用户信息
     */
	public CurrentUser getCurrentUser() {
		// In a non-main process every call asks the service for the user first, so this costs a
		// cross-process call there.
		refreshCurrentUserFromService();
        return mCurrentUser;
    }

	/**
	 *  获取当前用户ID
	 */
	public long getCurrentUserId() {
		CurrentUser user = getCurrentUser();
		// 0 stands for "not logged in"; memberSeq and bindThirdPlatformToUc pass it on as is.
		return user != null ? user.getUserId() : 0;
	}

    /**
     * @deprecated
     * @param user
     */
	@Deprecated
    public void setCurrentUser(CurrentUser user) {
        // Sets memory only; nothing is saved.
        mCurrentUser = user;
    }

    /**
     * 生成MAC字符串，同一个MAC隔一定时间有效
     * @return MAC字符串
     */
	@Override
	public String getMACContent(IRequestDelegate r, boolean force) {
		// 计算MAC前先从数据库或服务同步当前用户的token
		refreshCurrentUserFromDb();
		// Before signing, the token is synced from the shared store (SSO, main process) or from
		// the service (other processes), so a token refreshed elsewhere is used.
		refreshCurrentUserFromService();
		String jsonInfo = null;
		if (getCurrentUser() != null && getCurrentUser().getMacToken() != null) {
			String accessToken = getCurrentUser().getMacToken().getAccessToken();

			// The server time is estimated the same way as in isTokenExpire. For example, stored
			// 1000000 ms and 60000 ms elapsed since login give a nonce such as "1060000:aB3dE9fQ".
			long startTime = SystemClock.elapsedRealtime();
			long diffTime = startTime - getCurrentUser().getLoginTime();
			long currentTime = getCurrentUser().getMacToken().getCurrentTime().getTime() + diffTime;

			String nonce = currentTime
					+ ":" + generateMixRandomCode(8);
			String host = r.getHost();
			String uri = r.getURI();

			String sRequestMethod = UCUtil.methodToString(r.getMethod());
			// The request's own host, URI and method are signed, so each request gets a different
			// MAC. The JSON returned is parsed again by the private getMACContent.
			String signature = getMac(host, uri, sRequestMethod, nonce, getCurrentUser().getMacToken().getMacKey());
			jsonInfo = String.format("{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}",
					accessToken, signature, nonce);
		}
		return jsonInfo;
	}

	/***
	 *	获取签名信息
	 */
	protected String getMac(String host, String uri, String sRequestMethod
			, String nonce, String macKey) {
		// Each part ends with a newline, including host; the server must rebuild exactly this
		// string or the HMAC won't match.
		String sContent = nonce + "\n" + sRequestMethod + "\n" + uri + "\n" + host + "\n";
		return encryptHMac256(sContent, macKey);
	}

	private void refreshCurrentUserFromDb() {
		// Only in SSO mode in the main process, where another app may have written a newer token
		// to the shared store.
		if(mIsSso && mIsMainProcess) {
			CurrentUser tempUser = mCurrentUserDao.get();
			if(tempUser != null) {
				// The stored user is taken when none is in memory, or when both have tokens whose
				// server times differ; that difference is the sign that another app refreshed or
				// logged in.
				if (getCurrentUser() == null ||
						(tempUser.getMacToken() != null && getCurrentUser().getMacToken() != null &&
								tempUser.getMacToken().getCurrentTime().getTime() != getCurrentUser().getMacToken().getCurrentTime().getTime())) {
					setCurrentUser(tempUser);
				}
			}
		}
	}

    private void refreshCurrentUserFromService() {
        // The same replacement rule as refreshCurrentUserFromDb, but the source is the bound
        // service in non-main processes.
        if(!mIsMainProcess) {
            CurrentUser tempUser = UcServiceClient.getCurrentUser();
            if(tempUser != null) {
                if (mCurrentUser == null ||
                        (tempUser.getMacToken() != null && mCurrentUser.getMacToken() != null &&
                                tempUser.getMacToken().getCurrentTime().getTime() != mCurrentUser.getMacToken().getCurrentTime().getTime())) {
                    mCurrentUser = tempUser;
                }
            }
        }
    }

    /**
     * 更新服务器时间及相关MacToken信息
     * @return
     * @throws AccountException
     */
    public boolean updateServerTime() throws AccountException {
		Logger.w(TAG, "更新服务器时间 start");
		if (mIsMainProcess) {
			if (getCurrentUser() == null) {
				return false;
			}
			// Uses the same lock as refreshToken, so a time sync and a token refresh never run at
			// the same time.
			if (mSyncLockToken.tryLock()) {
				Logger.w(TAG, "Token写锁定");
				try {
					String url = "${UCBaseUrl}server/time";
					ClientResource cr = new ClientResource(url);
					cr.setUseBeforeSend(false);
					try {
						Date serverTime = (Date) cr.get(new GetServerTimeResult.GetServerTimeConverter());
						if (mCurrentUser != null && mCurrentUser.getMacToken() != null) {
							// The fresh server time and a new login time restart the elapsed-time
							// offset that nonces are based on. If the user vanished during the
							// request, nothing changes but true is still returned.
							mCurrentUser.getMacToken().setCurrentTime(serverTime);
							mCurrentUser.setLoginTime(SystemClock.elapsedRealtime());

							// 保存token数据
							saveUserToDB(mCurrentUser, true);
						}
					} catch (ResourceException e) {
						// 上报更新服务器时间接口异常trace id
						UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
						
						Logger.w(TAG, e.getMessage());
						throw toAccountException(e);
					}
				} finally {
					Logger.w(TAG, "Token写解锁");
					mSyncLockToken.unlock();
				}
				return true;
			} else {
				// Waits for the running update and returns false; the non-main branch below also
				// always returns false after waiting at most 10 seconds.
				Logger.w(TAG, "更新服务器时间中，忽略本次调用");
				mSyncLockToken.lock();
				mSyncLockToken.unlock();
			}
		} else {
            Logger.w(TAG, "非主进程通过服务更新服务器时间");
			final CountDownLatch latch = new CountDownLatch(1);
			UcServiceClient.updateServerTime(new IUcCallback.Stub(){
				@Override
				public void onSuccess() throws RemoteException {
					latch.countDown();
				}

				@Override
				public void onError() throws RemoteException {
					latch.countDown();
				}
			});
			try {
				latch.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger.w(TAG, "UcServiceClient.updateServerTime： " + e.getMessage());
			}
            Logger.d(TAG, "非主进程通过服务更新服务器时间 结束 ");
		}
        Logger.w(TAG, "更新服务器时间 end");
        return false;
    }

    /**
     * 获取用户信息
     * @param uid
     * 				用户uid
     * @param realm 服务
     * @throws com.nd.smartcan.frame.exception.DaoException
     *             数据库查找错误异常.
     * @return {@link User} 用户信息
     * @see User
     */
	public User getUserById(long uid, String realm) throws com.nd.smartcan.frame.exception.DaoException {
        // Respects throttling by default.
        return getUserById(uid, realm, false);
	}

    /**
     * 获取用户信息
     * @param uid
     * 				用户uid
     * @param realm 服务
     * @param ignoreThrottle 是否忽略时间队列的限制. 在缓存不命中时如果获取人员信息不可靠,
     *                       可以将此参数设置为 true,
     *                       但是需要承担一些性能损耗的风险,如果没有强烈的必要请不要改动此参数.
     * @throws com.nd.smartcan.frame.exception.DaoException
     *             数据库查找错误异常.
     * @return {@link User} 用户信息
     * @see User
     */
    public User getUserById(long uid, String realm, boolean ignoreThrottle) throws com.nd.smartcan.frame.exception.DaoException {
		return UCDaoFactory.getInstance().newUserDao().get(uid, realm, ignoreThrottle);
	}

	private String getMACContent(IRequestDelegate r) {
		String jsonInfo = getMACContent(r, false);
		// Turns the JSON into the header value with a leading space, e.g. ' MAC
		// id="tok",nonce="1060000:ab",mac="xyz"'. Returns null when nobody is logged in or parsing
		// fails.
		String macContent = null;
		if (!TextUtils.isEmpty(jsonInfo)) {
			try {
				JSONObject jo = new JSONObject(jsonInfo);
				String access_token = jo.getString("access_token");
				String mac = jo.getString("mac");
				String nonce = jo.getString("nonce");
				macContent = " MAC id=\"" + access_token + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
			} catch (JSONException e) {
				Logger.w(TAG, "getMACContent:" + e.getMessage());
			}
		}
		return macContent;
	}

	/**
	 * 初始化{@link IFinalBeforeSendHandler}
	 */
	private void initBeforeSendHandler() {
		if (mBeforeHandler == null) {
			mBeforeHandler = new IFinalBeforeSendHandler() {
				
				@Override
				public void handle(IExtendedRequestDelegate r) throws ResourceException {
					// With no user, only guest mode with a set org name adds a header (Orgname);
					// otherwise the request goes out unsigned.
					if (mCurrentUser == null) {
						if (mIsGuestMode && !TextUtils.isEmpty(mOrgName)) {
							r.setRequestHead("Orgname", mOrgName);
						}
					} else {
						// The user is captured before getMACContent, which may replace
						// mCurrentUser during its sync; the User-Agent id comes from the captured
						// object.
						CurrentUser tempCurrentUser = mCurrentUser;
						String sMacContent = getMACContent(r);
						r.setRequestHead("Authorization", sMacContent);
						String sUserAgent = getUserAgent(r.getHeaders());
						// The user id is Base64-encoded and appended to any existing User-Agent.
						// For example, user 12345 adds "MTIzNDU=".
						sUserAgent = ClientResourceUtils.appendUserAgent(sUserAgent, Base64.encodeToString(String.valueOf(tempCurrentUser.getUserId()).getBytes(), Base64.NO_WRAP));
						r.setRequestHead(USER_AGENT, sUserAgent);
					}
				}
			};
		}
	}

	private String getUserAgent(List<Header> headers) {
		// If several User-Agent headers exist, the last one wins; "" if none.
		String sUagent = "";
		if (headers != null) {
			for(Header header : headers) {
				if(StringUtils.equalsIgnoreCase(header.getName(), USER_AGENT)) {
					sUagent = header.getValue();
				}
			}
		}
		
		return sUagent;
	}

	/**
	 *  初始化{@link ErrorHandler}
	 */
	private void initErrorHandler() {
		if (mErrorHandler == null) {
			mErrorHandler = new ErrorHandler() {

				@Override
				public int handle(IRequestDelegate r, ResourceException e) {
					// Returns 1 after a recovery step or for a bounded retry, and 0 otherwise.
					// Errors without an error code always get 0.
					int result = 0;
					ExtraErrorInfo info = e.getExtraErrorInfo();
					if (info == null || TextUtils.isEmpty(info.getCode())) {
						return result;
					}

					if (mCurrentUser == null) {
						// With no user, only a guest-access denial in guest mode does anything.
						// Listener exceptions are caught so a faulty listener can't break request
						// handling.
						if (mIsGuestMode && info.getCode().equals(Code.GUEST_ACCESS_DENIED.getCode())
							&& mOnGuestListener != null) {
							Logger.d(TAG, "onGuestAccessDenied start");
							long startTime = System.currentTimeMillis();
							try {
								mOnGuestListener.onGuestAccessDenied();
							} catch (Exception ex) {
								Logger.e(TAG, "onGuestAccessDenied error" + ex.getMessage());
							}
							long endTime = System.currentTimeMillis();

							Logger.d(TAG, "onGuestAccessDenied end, time=" + (endTime - startTime) + "ms");
						}
					} else {
						// An expired token triggers refreshToken. The result is 1 whenever it
						// doesn't throw, including when it returned false because another thread
						// was refreshing.
						if (info.getCode().equals(Code.AUTH_TOKEN_EXPIRED.getCode())) {// token过期
							try {
								refreshToken();
								result = 1;
							} catch (AccountException ex) {
								Logger.w(TAG, "ErrorHandler.handle:" + ex.getErrorMessage());
							}
						} else if (info.getCode().equals(Code.AUTH_INVALID_TIMESTAMP.getCode())) {
							// 时间戳错误
							try {
								updateServerTime();
								result = 1;
							} catch (AccountException ex) {
								Logger.w(TAG, "ErrorHandler.handle:" + ex.getErrorMessage());
							}
						} else if (info.getCode().equals(Code.AUTH_INVALID_TOKEN.getCode())) {
							// An invalid token clears the login and notifies the listener; the
							// result stays 0.
							doInvalidToken();
						} else if (info.getCode().equals(Code.AUTH_UNAVAILABLE_TOKEN.getCode())) {
							// Unavailable-token errors get 1 without any other action, up to the
							// limit described at mAuthUnavailableTokenCount.
							if (mAuthUnavailableTokenCount <= MAX_AUTH_UNAVAILABLE_TOKEN_COUNT) {
								// 小于等于最大值，重新发起接口调用
								mAuthUnavailableTokenCount += 1;
								Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount);
								result = 1;
							} else {
								// 大于最大值，Token失效
								Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数：" + mAuthUnavailableTokenCount + "，超过" + MAX_AUTH_UNAVAILABLE_TOKEN_COUNT + ",通知Token失效");
								mAuthUnavailableTokenCount = 0;
								doInvalidToken();
							}
						}
					}
					return result;
				}
			};
		}
	}

	/**
	 * Uses the broadcasting clearLogin, so the stored user is deleted and other apps are told
	 * before the listener runs. Listener exceptions are caught and logged.
	 */
	private void doInvalidToken() {
		// 清除登陆状态
		clearLogin();
		if (mOnInvalidTokenListener != null) {
			Logger.d(TAG, "onInvalidToken start");
			long startTime = System.currentTimeMillis();
			try {
				mOnInvalidTokenListener.onInvalidToken();
			} catch (Exception ex) {
				Logger.e(TAG, "onInvalidToken error" + ex.getMessage());
			}
			long endTime = System.currentTimeMillis();

			Logger.d(TAG, "onInvalidToken end, time=" + (endTime - startTime) + "ms");
		}
	}

	// 判断sso是否已经安装
	private static boolean isSSOAppInstalled(Context context, String action) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(action);
		// True when any activity resolves the action with MATCH_DEFAULT_ONLY, i.e. the SSO login
		// screen can be started by implicit intent.
		List<ResolveInfo> reInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		return (reInfo.size()>0);
	}

	/**
	 *  通过HMAC-SHA256算法生成内容摘要
	 */
	private static String encryptHMac256(String content, String key) {
		String resultString = "";
		try {
			// Key and content use the platform default charset. Any failure, including a null key,
			// is logged and yields "", so callers get an empty signature instead of an exception.
			SecretKey secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
			Mac mac = Mac.getInstance(secretKey.getAlgorithm());
			mac.init(secretKey);

			byte[] signatureByte = mac.doFinal(content.getBytes());
			// Base64.DEFAULT ends its output with a newline; trim removes it so it doesn't end up
			// inside header values.
			resultString = Base64.encodeToString(signatureByte, Base64.DEFAULT).trim();
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return resultString;
	}

	/**
	 *  产生count长度的随机字符串
	 */
	private static String generateMixRandomCode(int count) {
		// 62 characters chosen uniformly with SecureRandom; 8 characters give 62^8 possible
		// suffixes for a nonce.
		String sRandom = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < count; ++i) {
			int num = random.nextInt(sRandom.length());
			result.append(sRandom.charAt(num));
		}
		return result.toString();
	}

    @Deprecated
	public void saveUserToDB(CurrentUser user, boolean hasAccessToken) {
		// Ignores null users and non-main processes.
		if (user != null && mIsMainProcess) {
			mCurrentUserDao.save(user);
		}
	}

    /** 删除数据库缓存的用户数据 */
	private void deleteUserFromDB(long uid) {
		// Non-main processes never delete; the service process owns the row.
		if (mIsMainProcess) {
			mCurrentUserDao.delete(uid);
		}
	}

    @Deprecated
	public void initCurrentUserFromDBIfExisted() {
		// A missing row sets the user to null, so this can log the user out in memory as well as
		// restore one.
		if(mIsMainProcess) {
			CurrentUser currentUser = mCurrentUserDao.get();
			setCurrentUser(currentUser);
		}
	}

	/**
	 * 设置UCBaseUrl
	 * 
	 * @param baseUrl
	 *            统一账户服务器基础URL
	 */
	public void setBaseUrl(String baseUrl) {
		// Used by every ${UCBaseUrl} template, which appends paths directly. The value should
		// therefore end with its version and a slash, as in the constructor's "v0.93/" followed by
		// "tokens".
		GlobalHttpConfig.bindArgument("UCBaseUrl", baseUrl);
	}

	/**
	 * 设置CSSessionUrl
	 * 
	 * @param baseUrl
	 *            Session服务器基础URL
	 */
	public void setCSSessionUrl(String baseUrl) {
		GlobalHttpConfig.bindArgument("CSSessionUrl", baseUrl);
	}

	/**
	 * 设置CSBaseUrl
	 * 
	 * @param baseUrl
	 *            重置密码服务器基础URL
	 */
	public void setCSBaseUrl(String baseUrl) {
		GlobalHttpConfig.bindArgument("CSBaseUrl", baseUrl);
	}

	/**
	 * 一次性设置所有url<UCBaseUrl, CSSessionUrl, CSBaseUrl>，用以简化开发测试环境转换工作。
	 * 
	 * @param env
	 *            用户中心环境
	 */
	@Deprecated
	public void setEnv(UCEnv env) {
		// Applies the same version suffixes as the constructor, but with the given environment's
		// hosts.
		setBaseUrl(MAFUri.getUcServerUrl(env) + "v0.93/");
		setCSSessionUrl(MAFUri.getCsSessionUrl(env) + "v0.1/");
		setCSBaseUrl(MAFUri.getCsBaseUrl(env) + "v0.1/");
	}

	/**
	 * 设置用户中心环境地址
	 * 
	 * @param env
	 *            用户中心环境
	 */
	@Deprecated
	public void setUcEnv(UCEnv env) {
		setBaseUrl(MAFUri.getUcServerUrl(env) + "v0.93/");
	}

	/**
	 * 设置CS地址: CSSessionUrl 与 CSBaseUrl
	 * 
	 * @param env
	 *            用户中心环境
	 */
	@Deprecated
	public void setCsEnv(UCEnv env) {
		setCSSessionUrl(MAFUri.getCsSessionUrl(env) + "v0.1/");
		setCSBaseUrl(MAFUri.getCsBaseUrl(env) + "v0.1/");
	}
	
	/**
	 * 获取UCEnv枚举类型.
	 * <p>
	 * 注意：请调用{@link com.nd.smartcan.accountclient.UCManager#getEnv()}接口，保障返回正确的UCEnv。
	 *  
	 * @deprecated
	 * @return UCEnv枚举类型. 如果通过setBaseUrl(String host)或setEnv(UCEnv env) 设置了非标准环境
	 *         ，将无法获取到正确的UCEnv
	 * @see UCEnv
	 */
	@Deprecated
	public UCEnv getEnv() {
		// Substring match in this fixed order, first match wins. Returns null when nothing is
		// bound or a custom URL matches none of them.
		Object oBaseUrl = GlobalHttpConfig.getArgument("UCBaseUrl");
		if (oBaseUrl != null) {
			String baseUrl = String.valueOf(oBaseUrl);
			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Product))) {
				return UCEnv.Product;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Development))) {
				return UCEnv.Development;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Test))) {
				return UCEnv.Test;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.QA))) {
				return UCEnv.QA;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.PreProduct))) {
				return UCEnv.PreProduct;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.AWS))) {
				return UCEnv.AWS;
			}

			if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.PartyHome))) {
				return UCEnv.PartyHome;
			}
		}

		return null;
	}

    /**
     * 清理当前的单例
     */
	@Deprecated
	public static void releaseInstance() {
		// Unbinds the service connection first. The next getInstance builds a fresh instance that
		// reloads state and registers new handlers with SecurityDelegate.
		if (sInstance != null) {
			if (sInstance.mServiceToken != null) {
				UcServiceClient.unbindFromService(sInstance.mServiceToken);
				sInstance.mServiceToken = null;
			}
			sInstance = null;
		}
	}

	/**
	 * A new DAO for each lookup.
	 */
	public String getAvatarWithUid(long uid, String realm, int size) {
		UserAvatarDao daoUser = new UserAvatarDao();
		return daoUser.getAvatar(uid, realm, size);
		
	}

	/**
	 * Same as getAvatarWithUid, but through the DAO's product-environment lookup.
	 */
	public String getAvatarWithUidInEnvProduct(long uid, String realm, int size) {
		UserAvatarDao daoUser = new UserAvatarDao();
		return daoUser.getAvatarInEnvProduct(uid, realm, size);

	}

	/**
	 * 注册Token失效监听，如果自己实现刷新后的监听等请自己维护数据.
	 *
	 * @param listener
	 * 			token失效监听
	 * @deprecated
	 */
	@Deprecated
	public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
		Logger.i(TAG, "注册Token失效监听：" + listener);
		// A null listener is rejected and the existing one kept; a non-null one replaces it with
		// only a warning.
		if(listener != null) {
			if(mOnInvalidTokenListener != null) {
				Logger.w(TAG, "原Token失效监听被覆盖");
			}
			mOnInvalidTokenListener = listener;
		} else {
			Logger.w(TAG, "监听不可为空");
		}
	}

	/**
	 * 注册Token失效监听.
	 *
	 * @param listener token失效监听
	 */
	public void registerInvalidTokenListener(String who, OnInvalidTokenListener listener) {
		Logger.w(TAG, who + "注册Token失效监听");
		// who is only checked for emptiness; it is not stored.
		if (TextUtils.isEmpty(who)) {
			Logger.w(TAG, "Token失效监听注册名不能为空，注册失败");
		} else {
			registerInvalidTokenListener(listener);
		}
	}

	/**
	 * 取消注册Token失效监听
	 *
	 * @param listener 已注册的监听
	 * @deprecated
	 */
	@Deprecated
	public void unregisterInvalidTokenListener(OnInvalidTokenListener listener) {
		// 将原监听设置为null
		mOnInvalidTokenListener = null;
	}

	/**
	 * 取消注册Token失效监听。
	 *
	 * @param who 原注册者
	 */
	public void unregisterInvalidTokenListener(String who) {
		Logger.i(TAG, who + "取消注册Token失效监听");
		// Clears the single listener whoever registered it; who only has to be non-empty.
		if (TextUtils.isEmpty(who)) {
			Logger.w(TAG, "Token失效监听注册名不能为空，取消注册失败");
		} else {
			// 将原监听设置为null
			mOnInvalidTokenListener = null;
		}
	}

	public String getCsDownPreHostAgent() {
		return csDownPreHostAgent;
	}

	public void setCsDownPreHostAgent(String who, String csDownPreHostAgent) {
		// Empty values are ignored, keeping the current value.
		if (!TextUtils.isEmpty(csDownPreHostAgent)) {
			Logger.w(TAG, "setCsDownPreHostAgent who " + who + " 值是 " + csDownPreHostAgent);
			this.csDownPreHostAgent = csDownPreHostAgent;
		}
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Clears list and detail caches for organizations, org nodes and users.
		new OrganizationCacheDao().clearListCache();
		new OrganizationCacheDao().clearDetailCache();
		new OrgNodeCacheDao().clearListCache();
		new OrgNodeCacheDao().clearDetailCache();
		new UserCacheDao().clearListCache();
		new UserCacheDao().clearDetailCache();
	}

    /**
     * 处理第三方登录结果Intent
     */
    @Deprecated
    public void handleThirdPlatformIntent(Activity activity, IThirdLoginParam loginParam) {
        // Nothing happens unless a third-party login has set mAuthBase.
        if(mAuthBase != null) {
            mAuthBase.handleIntent(activity, loginParam);
        }
    }

    /**
     * 获取当前平台控制句柄
     */
    @Deprecated
    public IThirdPlatformAuthBase getAuthBase() {
        return mAuthBase;
    }

    /**
     * 是否为游客登录状态
     * @return true:游客模式并且未登录 false:未开启游客模式或者是正常登录状态
     */
    public boolean isGuest() {
        // Guest means guest mode is on and there is no current user; a login ends guest status
        // without turning the mode off.
        return mIsGuestMode && getCurrentUser() == null;
    }

    /**
     * 设置SDK的游客模式
     *
     * @param isGuestMode 是否开启游客模式
     */
    public void setGuestMode(boolean isGuestMode) {
        mIsGuestMode = isGuestMode;
    }

	/**
	 * 注册游客监听
	 * @param who 注册者
	 * @param listener OnGuestListener
	 */
	public void registerGuestListener(String who, OnGuestListener listener) {
		// Needs a non-empty who and a non-null listener; a new listener replaces the old one.
		LogHandler.d(TAG, who + " 注册游客模式监听");
		if (TextUtils.isEmpty(who)) {
			LogHandler.e(TAG, "注册名不可为空，注册失败");
		} else if(listener != null) {
			if(mOnGuestListener != null) {
				LogHandler.d(TAG, "原游客模式监听被覆盖");
			}
			mOnGuestListener = listener;
		} else {
			LogHandler.e(TAG, "监听不可为空，注册失败");
		}
	}

	/**
	 * 取消注册游客监听。
	 *
	 * @param who 原注册者
	 */
	public void unregisterGuestListener(String who) {
		LogHandler.d(TAG, who + " 取消注册游客模式监听");
		if (TextUtils.isEmpty(who)) {
			LogHandler.e(TAG, "注册名不可为空，取消注册失败");
		} else {
			// Clears the listener regardless of which who registered it.
			mOnGuestListener = null;
		}
	}

    /**
     * Optional Login that replaces LoginImpl in postData; null brings back the default.
     */
    private Login mLogin;
    /**
     * 设置登录实现
     * @param who 设置者
     * @param login Login实现
     */
    public void setLogin(String who, Login login) {
        LogHandler.d(TAG, who + " 设置登录实现");
        if (TextUtils.isEmpty(who)) {
            LogHandler.e(TAG, "注册名不可为空，设置失败");
        } else {
            // null is accepted and restores the default login implementation.
            mLogin = login;
        }
    }

    /**
     * 获取组织机构名
     *
     * @return String 组织机构名
     */
    public String getOrgName() {
        return mOrgName;
    }

    /**
     * 设置指定的组织机构名
     *
     * @param orgName 组织机构名
     */
    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

	@Deprecated
	public boolean isloginThirdPlatform(){
		// True only when a current user holds third-party params with a non-empty platform type.
		return getCurrentUser()!=null&&getCurrentUser().getThirdLoginParam()!=null&&!TextUtils.isEmpty(getCurrentUser().getThirdLoginParam().getPlatformType());
	}

    @Deprecated
    private IThirdPlatformAuthBase loginThirdPlatform(Activity activity, final String orgName, final long nodeId, final LoginCallback callback
            , IThirdPlatformAuthBase authBase) {
        // Starts the platform's own authorization. Results come back through the listener, which
        // builds the account-server request, so this returns before login finishes.
        boolean isAuthBaseNull = authBase == null;
        LogHandler.d(TAG, "ThirdPlatformAuthBase is null : " + isAuthBaseNull);
        if(authBase != null) {
            try {
                authBase.doAuth(activity, new IThirdPlatformLoginListener(){

                    @TargetApi(Build.VERSION_CODES.CUPCAKE)
                    @Override
                    public void onSuccess(final IThirdPlatformLoginInfo loginInfo, int requestCode, final IThirdLoginParam loginParam) {
                        String extraInfo = "";
                        // 扩展登录参数 extraInfo 中的 login_type：1=“登录并绑定已有登录账号”，其他为“授权登录并注册”
                        int loginType = 0;
                        String userID = loginInfo.getUserID();
                        String cloudAppId = loginParam.getAppKey();
                        String platformType = loginParam.getPlatformType();
                        String accessTokenStr = loginInfo.getAccessToken();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The extra JSON from the caller is the base. If it lacks login_type,
                            // getInt throws and the catch leaves loginType 0 with org_name and
                            // node_id not added, so extraInfo stays "".
                            if(!TextUtils.isEmpty(loginParam.getExtraInfo())) {
                                jsonObject = new JSONObject(loginParam.getExtraInfo());
                                loginType = jsonObject.getInt("login_type");
                            }
                            if (!TextUtils.isEmpty(orgName)) {
                                jsonObject.put("org_name", orgName);
                            }
                            // nodeId -1 (passed by the shorter overload) is left out; 0 is
                            // included.
                            if (nodeId >= 0) {
                                jsonObject.put("node_id", nodeId);
                            }

                            if (jsonObject.length() >= 1) {
                                extraInfo = jsonObject.toString();
                            }
                        } catch (JSONException e) {
							Logger.w(TAG, "loginThirdPlatform:" + e.getMessage());
                        }

                        // login_type 1 binds the third-party account to the logged-in user; any
                        // other value logs in or registers with it.
                        if(loginType == 1) {
                            bindThirdPlatformToUc(extraInfo, userID, cloudAppId, platformType, accessTokenStr, callback);
                        } else {
                            loginThirdPlatformToUc(extraInfo, userID, cloudAppId, platformType, accessTokenStr, callback);
                        }
                    }

                    @Override
                    public void onCancel(int requestCode, IThirdLoginParam loginParam) {
                        if (callback != null) {
                            callback.onCanceled();
                        }
                    }

                    @Override
                    public void onFail(int errCode, int requestCode, IThirdLoginParam loginParam) {
                        if (callback != null) {
                            // The platform error code becomes the AccountException's error code
                            // with status -1, so callers see one failure form for both paths.
                            AccountException e = new AccountException(new Status(-1)
                                    , new ExtraErrorInfo(Integer.toString(errCode), null, null, null, null, null));
                            callback.onFailed(e);
                        }
                    }

                });
            } catch (ErrorParamException e1) {
                if (callback != null) {
                    AccountException e = new AccountException(new Status(-1)
                            , new ExtraErrorInfo(Integer.toString(e1.getErrCode()), null, null, null, null, null));
                    callback.onFailed(e);
                }
            }

        }
        return authBase;
    }

    /** 是否需要更新数据库 */
    private boolean isDBNewVersion() {
        // True when the stored table version is lower than the current constant, i.e. the schema
        // needs an upgrade.
        int oldVer = DbConfManager.shareInstance().getVersion(UCManagerConstant.getTableName());
        int newVer = UCManagerConstant.getVersion();
        Logger.d(TAG, "oldVer = " + oldVer);
        Logger.d(TAG, "newVer = " + newVer);
        return oldVer < newVer;
    }

    /**
     * @param orgName
     *             组织机构名
     * @param openId
     *             用户第三方Id
     * @param appId
     *             用户第三方授权appId
     * @param sourcePlat
     *             授权平台类型
     * @param accessToken
     *             用户第三方授权token
     * @param callback
     *             登录结果回调 {@link LoginCallback#onSuccess(CurrentUser)}  登录成功/{@link LoginCallback#onFailed(AccountException)} 登录失败
     */
    public void loginThirdPlatform(String orgName, String openId, String appId, String sourcePlat
            , String accessToken, LoginCallback callback) {
        // -1 leaves node_id out.
        loginThirdPlatform(orgName, -1, openId, appId,sourcePlat,accessToken,callback);
    }

    /**
     * @param orgName
     *             组织机构名
     * @param openId
     *             用户第三方Id
     * @param appId
     *             用户第三方授权appId
     * @param sourcePlat
     *             授权平台类型
     * @param accessToken
     *             用户第三方授权token
     * @param callback
     *             登录结果回调 {@link LoginCallback#onSuccess(CurrentUser)}  登录成功/{@link LoginCallback#onFailed(AccountException)} 登录失败
     */
    public void loginThirdPlatform(String orgName
            , long nodeId
            , String openId
            , String appId
            , String sourcePlat
            , String accessToken
            , LoginCallback callback) {
        String extraInfo = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(orgName)) {
                jsonObject.put("org_name", orgName);
            }

            // Same rule as the listener: node_id only when nodeId >= 0, and extraInfo stays ""
            // when neither field was added.
            if(nodeId >= 0) {
                jsonObject.put("node_id", nodeId);
            }

            if (jsonObject.length() >= 1) {
                extraInfo = jsonObject.toString();
            }
        } catch (JSONException e) {
			Logger.w(TAG, "loginThirdPlatform:" + e.getMessage());
        }
        loginThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, accessToken, callback);
    }

    public void loginThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat
            , String accessToken, LoginCallback callback) {
        StringBuilder body = new StringBuilder();

        // These objects travel to postDataThirdLogin and are stored on the user after success, for
        // isloginThirdPlatform and third-party logout.
        IThirdPlatformLoginInfo loginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                .setUserID(openId)
                .setAccessToken(accessToken)
                .build();

        IThirdLoginParam loginParam = new ThirdLoginParam.LoginParamBuilder()
                .setAppKey(appId)
                .setPlatFormType(sourcePlat)
                .build();

        // 添加IMEI和设备类型到登录接口申明
        String thirdLoginBody = "{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\",\"imei\":\"%s\",\"device_type\":\"android\",\"device_desc\":\"%s\"";
        // The body is built without its closing brace so extraInfo's fields can be merged in
        // before it is closed.
        body.append(String.format(thirdLoginBody, openId, appId, sourcePlat, accessToken, Tools.getUniqueIdentification(AppContextUtils.getContext()),
                android.os.Build.MODEL));
        if(!TextUtils.isEmpty(extraInfo)) {
            body.append(",");
            // The outer braces of extraInfo are cut off and its fields merged. For example,
            // {"org_name":"o"} adds ,"org_name":"o" before the final brace.
            body.append(extraInfo.substring(1, extraInfo.length() - 1));
        }
        body.append("}");

        postDataThirdLogin(null, body.toString(), callback, loginInfo, loginParam);
    }

    public void bindThirdPlatformToUc(String extraInfo, String openId, String appId, String sourcePlat
            , String accessToken, LoginCallback callback) {
        StringBuilder body = new StringBuilder();
        // Same field merge as loginThirdPlatformToUc, but without device fields, sent to the
        // current user's third_users resource.
        String bindThirdUser = "{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\"";
        body.append(String.format(bindThirdUser, openId, appId, sourcePlat, accessToken));
        if(!TextUtils.isEmpty(extraInfo)) {
            body.append(",");
            body.append(extraInfo.substring(1, extraInfo.length() - 1));
        }
        body.append("}");

        new AsyncTask<Void, Integer, LoginResult>() {
            @Override
            protected LoginResult doInBackground(Void... params) {
                LoginResult loginResult = null;
                ClientResource cr = new ClientResource("${UCBaseUrl}users/${user_id}/third_users");
                // Uses the logged-in user's id, which is 0 when nobody is logged in.
                cr.bindArgument("user_id", getCurrentUserId());
                cr.addField(body.toString());

                try {
                    loginResult = (LoginResult) cr.post(new LoginResult.LoginResultConverter());
                } catch (ResourceException e) {
                    // 上报绑定已有账号接口的trace id
                    UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
                    
	                Logger.w(TAG, e.getMessage());
	                loginResult = new LoginResult();
                    loginResult.setException(toAccountException(e));
                }
                return loginResult;
            }

            @Override
            protected void onPostExecute(LoginResult result) {
                if (result == null) {
                    if (callback != null) {
                        callback.onFailed(new AccountException(new com.nd.smartcan.core.restful.Status(-1), null));
                    }
                } else if (result.getException() != null) {
                    if (callback != null) {
                        callback.onFailed(result.getException());
                    }
                } else {
                    if (callback != null) {
                        // The bind response is not converted; success returns the unchanged
                        // current user.
                        callback.onSuccess(mCurrentUser);
                    }
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * 切换用户
     * @param uid 用户id
     */
    public void setCurrentUser(long uid) throws AccountException {
        try {
            Logger.d(TAG, "切换当前用户, uid=" + uid);
            // The proxy returns a login result for the target user, which updates the existing
            // CurrentUser in place, including its id, and saves it.
            LoginResult loginResult = getUCManagerProxy().setCurrentUser(uid);
            convertLoginResultToCurUser(loginResult, null, null);
        } catch (ResourceException e) {
	        Logger.w(TAG, "setCurrentUser:" + e.getMessage());
	        throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    public void setUCManagerProxy(UCManagerProxy proxy) {
        Logger.w(TAG, "设置UcManager方法代理类， 方法栈如下：");
        // The stack trace is logged so it shows who replaced the proxy.
        Logger.w(TAG, Log.getStackTraceString(new Throwable()));
        mUCManagerProxy = proxy;
    }

    public UCManagerProxy getUCManagerProxy() {
        if(mUCManagerProxy == null) {
            mUCManagerProxy = new UCManagerProxyImpl();
        }
        // Created once and reused; setUCManagerProxy can replace it at any time.
        return mUCManagerProxy;
    }

    /**
     * 从应用那里获取用户token信息
     */
    public void copyToken() throws ResourceException {
        UcShareTokenDao dao = new UcShareTokenDao();
        // Nothing happens when no shared token exists.
        CurrentUser tempUser = dao.get();

        if (tempUser != null) {
            CurrentUser oldUser = mCurrentUser;
            // The shared user becomes current for a moment so copyTokenFormUc signs with that
            // user's token. If no result comes back, the previous user is restored and
            // CONNECTOR_ERROR_UNKNOWN is thrown.
            mCurrentUser = tempUser;
            LoginResult loginResult = copyTokenFormUc();
            if (loginResult == null) {
                mCurrentUser = oldUser;
                throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN);
            }
            MacToken newMacToken = new MacToken();
            newMacToken.setAccessToken(loginResult.getAccessToken());
            newMacToken.setRefreshToken(loginResult.getRefreshToken());
            newMacToken.setExpireAt(loginResult.getExpireAt());
            newMacToken.setMacKey(loginResult.getMacKey());
            newMacToken.setMacAlgorithm(loginResult.getMacAlgorithm());
            newMacToken.setCurrentTime(loginResult.getServerTime());
            // The cloned token replaces the shared one and is saved, so the shared user remains
            // the current user.
            mCurrentUser.setMacToken(newMacToken);

            // 保存token数据
            saveUserToDB(mCurrentUser, true);
        }
    }

	/**
	 * 判断是否已经有分享了Token
	 * @return boolean
	 */
	public boolean hadShareToken() {
		// Checks only whether a shared user exists; no network call.
		UcShareTokenDao dao = new UcShareTokenDao();
		CurrentUser tempUser = dao.get();

		return tempUser != null;
	}
	
	/**
	 * 克隆token 
	 * @return
	 */
	protected LoginResult copyTokenFormUc() throws ResourceException {
	    Logger.w(TAG, "copyTokenFormUC start");
        // Returns null in non-main processes or without a usable token, which copyToken treats as
        // failure.
        if (!mIsMainProcess || getCurrentUser() == null || getCurrentUser().getMacToken() == null) {
            return null;
        }
        
        String accessToken = getCurrentUser().getMacToken().getAccessToken();
        String url = "${UCBaseUrl}tokens/" + accessToken + "/actions/clone";
        
        LoginResult loginResult = null;
        ClientResource cr = new ClientResource(url);
        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        // A request delegate for this exact resource is built so the MAC covers its real host and
        // URI; those values are also sent as body fields.
        RequestDelegateImpl r = new RequestDelegateImpl(cr, 1);
        String jsonInfo = getMACContent(r, false);
        if (!TextUtils.isEmpty(jsonInfo)) {
            // 获取Mac，nonce, requestUri 等信息
            try {
                JSONObject jo = new JSONObject(jsonInfo);
                String mac = jo.getString("mac");
                String nonce = jo.getString("nonce");
                cr.addField("mac", mac);
                cr.addField("nonce", nonce);
                cr.addField("http_method", "POST");
                cr.addField("request_uri", r.getURI());
                cr.addField("host", r.getHost());
                loginResult = (LoginResult) cr.post(new LoginResult.LoginResultConverter());
                Logger.w(TAG, "copyTokenFormUC end");
            } catch (ResourceException e) {
            	// 上报复制Token的接口异常trace id
            	UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            	
                Logger.w(TAG, "copyTokenFormUC error:" + e.getMessage());
                // Network errors are reported and rethrown; a JSON parse error only logs and
                // returns null.
                throw e;
            } catch (JSONException e) {
                Logger.w(TAG, "copyTokenFormUC:" + e.getMessage());
            }
        }
        return loginResult;
	}

	/**
	 * 获取Session信息
	 * @return SessionResult
	 * @deprecated
	 * @throws ResourceException
	 */
	@Deprecated
	public SessionResult getSession(UCSessionType ucSessionType) throws ResourceException {
		if (ucSessionType == null) {
			// A null type throws a runtime InvalidParameterException instead of ResourceException.
			throw new InvalidParameterException("会话类型不可为空");
		}
		return getSession(ucSessionType.getValue());
	}

	/**
	 * 获取Session信息
	 * @return SessionResult
	 * @throws ResourceException
	 */

	public SessionResult getSession(int ucSessionType) throws ResourceException {
		return getSession(ucSessionType, null);
	}

	/**
	 * 获取Session信息
	 * @return SessionResult
	 * @throws ResourceException
	 */

	public SessionResult getSession(int ucSessionType, String orgName) throws ResourceException {
		String url = "${UCBaseUrl}session";
		ClientResource cr = new ClientResource(url);
		// The device id is derived from the device's unique identification; org_name is sent only
		// when non-empty.
		cr.addField("session_type", String.valueOf(ucSessionType));
		cr.addField("device_id"
				, DeviceInfoUtil.getUcDeviceId(DeviceInfoUtil.getUniqueIdentification(AppContextUtils.getContext())));
		if (!TextUtils.isEmpty(orgName)) {
			cr.addField("org_name", orgName);
		}
		// One retry attempt; on final failure the trace id is reported and the exception rethrown.
		cr.setRetryAttempts(1);
		try {
			return cr.post(SessionResult.class);
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			throw e;
		}
	}

	/**
	 * 获取当前sessionId对应的验证码图片url
	 * @param sessionId 会话id
	 * @return
	 */
	public String getIdentifyCodeUri(String sessionId) {
		ClientResource clientResource = new ClientResource("${UCBaseUrl}sessions/${session_id}/identify_code");
		clientResource.bindArgument("session_id", sessionId);
		// Only resolves the template into a URL; no request is made.
		return clientResource.getURI();
	}

	/**
	 * 邮箱注册
	 * @param email 邮箱
	 * @param password 密码
	 * @param orgName 组织机构名
	 * @param nodeId 组织机构节点id
	 * @param sessionId 会话id
	 * @param sessionKey 会话加密密钥
	 * @throws ResourceException
	 */
	public void registerUserByEmail(@NonNull String email, @NonNull String password
			, String orgName, long nodeId, @NonNull String sessionId, @NonNull String sessionKey)
			throws ResourceException {
		ClientResource clientResource = new ClientResource("${UCBaseUrl}emails/actions/register?auto_login=true");
		try {
			// Email and password are DES-encrypted with the session key, and the password is first
			// encrypted by the proxy. The auto-login response is decrypted with the same key and
			// becomes the current user.
			clientResource.addField("email", DesUtil.encrypt(sessionKey, email));
			clientResource.addField("password", DesUtil.encrypt(sessionKey, getUCManagerProxy().encrypt(password)));
			clientResource.addField("session_id", sessionId);
			if (!TextUtils.isEmpty(orgName)) {
				clientResource.addField("org_name", orgName);
			}
			if (nodeId > 0) {
				clientResource.addField("node_id", String.valueOf(nodeId));
			}
			String appName = UCUtil.getApplicationName(AppContextUtils.getContext());
			clientResource.addField("app_name", appName);
			clientResource.addField("app_id", AppContextUtils.getContext().getPackageName());
			clientResource.addHeader("uc-coll"
					, UCUtil.getUcColl(AppContextUtils.getContext()));

			LoginResult loginResult = (LoginResult) clientResource.post(new LoginResult.LoginResultConverter());
			decryptLoginResult(loginResult, sessionKey);
			convertLoginResultToCurUser(loginResult, null, null);
		} catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException
				| IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
			// Encryption errors are only logged, so the caller gets no exception and no user is
			// set.
			Logger.e(TAG, "registerUserByEmail:" + e.getMessage());
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
			throw e;
		}
	}

	/**
	 * 邮箱注册
	 * @param email 邮箱
	 * @param password 密码
	 * @param orgName 组织机构名
	 * @param sessionId 会话id
	 * @param sessionKey 会话加密密钥
	 * @throws ResourceException
	 */
	public void registerUserByEmail(@NonNull String email, @NonNull String password
			, String orgName, @NonNull String sessionId, @NonNull String sessionKey)
			throws ResourceException {
		registerUserByEmail(email, password, orgName, 0, sessionId, sessionKey);
	}

	/**
	 * 邮箱重置密码
	 * @param email     邮箱地址
	 * @param orgName   组织机构名
	 * @param sessionId 邮箱类型的会话id
	 * @param sessionKey 会话加密密钥
	 * @throws ResourceException
	 */
	public void resetPasswordByEmail(@NonNull String email, @NonNull String orgName
			, @NonNull String sessionId, @NonNull String sessionKey)
			throws ResourceException {
		ClientResource clientResource = new ClientResource("${UCBaseUrl}emails/password/actions/reset");
		try {
			clientResource.addField("email", DesUtil.encrypt(sessionKey, email));
			clientResource.addField("session_id", sessionId);
			clientResource.addField("org_name", orgName);
			// Sent as a PUT. Encryption errors are only logged; network errors are reported and
			// rethrown.
			clientResource.put();
		} catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException
				| IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
			Logger.e(TAG, "registerUserByEmail:" + e.getMessage());
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
			throw e;
		}
	}

	/**
	 * 设置验证码URL
	 * @param url 验证码基础URL
	 */
	public void setCaptchaBaseUrl(String url) {
		// Bound globally for the ${CaptchaBaseUrl} templates in getCaptcha and checkCaptcha.
		GlobalHttpConfig.bindArgument("CaptchaBaseUrl", url);
	}

	/**
	 * 获取图形验证码
	 * @param appId 隔离码
	 * @return Captcha
	 * @throws ResourceException
	 */
	public Captcha getCaptcha(String appId) throws ResourceException {
		ClientResource clientResource = new ClientResource("${CaptchaBaseUrl}character");
		// beforeSend is disabled so captcha calls carry no Authorization, Orgname or changed
		// User-Agent header.
		clientResource.setUseBeforeSend(false);
		try {
			clientResource.addField(KEY_SDP_APP_ID, appId);
			return (Captcha)clientResource.post(Captcha.class);
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
			throw e;
		}
	}

	/**
	 * 检测图形验证码的正确性
	 * @param appId 系统隔离码
	 * @param tId 随机字符串类型的唯一标识
	 * @param code 验证码
	 */
	public void checkCaptcha (String appId, String tId, String code) throws ResourceException {
		ClientResource clientResource = new ClientResource("${CaptchaBaseUrl}character/check");
		clientResource.setUseBeforeSend(false);
		try {
			clientResource.addField(KEY_SDP_APP_ID, appId);
			clientResource.addField(KEY_T_ID, tId);
			clientResource.addField(KEY_CODE, code);
			// Success means no exception; a failed check arrives as a ResourceException after its
			// trace id is reported.
			clientResource.post();
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
			throw e;
		}
	}
}
