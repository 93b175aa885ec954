/*
 * Keeps one process-wide set of hooks around outgoing requests: handlers run before sending, one
 * final before-send handler, keyed send interceptors that can abort a request, error handlers and
 * a calculator for MAC content. doIntercept only runs an interceptor when a true status and an
 * interceptor are registered under the same key, and it throws a ResourceException carrying
 * CUSTOMIZE_CANCLE_BY_INTERCEPTOR to abort. Error handling asks handlers from newest to oldest
 * until one reports it has handled the error. The handler lists lock on their synchronized lists,
 * while the two interceptor maps are guarded by this object's monitor.
 */
package com.nd.smartcan.core.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全委托，用于代理业务层请求的安全处理
 *
 */
public final class SecurityDelegate {
	/**
	 * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
	 * built object.
	 */
	private static volatile SecurityDelegate sInstance = null;

	/**
	 * 发送业务请求前的业务层逻辑
	 */
	private List<BeforeSendHandler> mBeforeSendHandlers = Collections
			.synchronizedList(new ArrayList<BeforeSendHandler>());
	/**
	 * 发送业务请求前的最后逻辑
	 */
	private IFinalBeforeSendHandler finalBeforeSendHandler = null;
	/**
	 * Keyed on/off switches for send interceptors; a key runs its interceptor only while its value
	 * here is true.
	 */
	private Map<String, Boolean> mSendInterceptorStatusMap = new HashMap<String, Boolean>();
	/**
	 * Holds interceptors under the same keys as the status map; registering a key again replaces
	 * the earlier interceptor.
	 */
	private Map<String, SendInterceptor> mSendInterceptorMap = new HashMap<String, SendInterceptor>();
	/**
	 * 错误处理器
	 */
	private List<ErrorHandler> mErrorHandlers = Collections
			.synchronizedList(new ArrayList<ErrorHandler>());
	/**
	 * 计算MAC算法中content字段的接口对象
	 */
	private volatile ICalculateMACContent mCalculateMACContent;

	/**
	 * 请求处理回调发送请求前Hander
	 */
	@Deprecated
	public final static String DEFAULT_BEFORE_SEND_HANDLER_KEY = "DEFAULT_BEFORE_SEND_HANDLER_KEY";

	private static final String TAG = "SecurityDelegate";
	
	/**
	 * 私有构造函数
	 */
	private SecurityDelegate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 返回单例对象
	 */
	public static SecurityDelegate getInstance() {
		// The first check skips locking once the instance exists; the second, inside the class
		// lock, stops two threads that both saw null from each building an instance.
		if (sInstance == null) {
			synchronized (SecurityDelegate.class) {
				if (sInstance == null) {
					sInstance = new SecurityDelegate();
				}
			}
		}
		return sInstance;
	}


	/**
	 * 处理发送业务请求前的回调
	 * 
	 * @param request
	 *            请求委托
	 * @throws ResourceException
	 *             异常类
	 */
	public void handleBeforeSend(IRequestDelegate request)
			throws ResourceException {
		// Iterating a synchronizedList needs its lock held by hand; handlers run in insertion
		// order, and the first one to throw stops the rest and passes its ResourceException to the
		// caller.
		synchronized (mBeforeSendHandlers) {
			for (BeforeSendHandler beforeSendHandler : mBeforeSendHandlers) {
				beforeSendHandler.handle(request);
			}
		}
	}

	/**
	 * 内部处理逻辑，保证一定会最后调用。
	 * @param request
	 *            请求委托
	 * @throws ResourceException
	 *             异常类
	 */
	public void finalHandleBeforeSend(IExtendedRequestDelegate request) throws ResourceException {
		// Only one final handler is kept; with none set, this call does nothing.
		if (finalBeforeSendHandler != null) {
			finalBeforeSendHandler.handle(request);
		}
	}
	/**
	 * 拦截处理逻辑
	 * @throws ResourceException
	 */
	public void doIntercept() throws ResourceException {

		synchronized (this) {
			// No interceptor can fire unless both a status and an interceptor exist, so an empty
			// map on either side returns at once.
			if (mSendInterceptorStatusMap.isEmpty()
					|| mSendInterceptorMap.isEmpty()) {
				return;
			}
			// HashMap key order is unspecified, so when several enabled interceptors would
			// intercept, which one's class name ends up in the exception is not fixed.
			for (String key : mSendInterceptorStatusMap.keySet()) {
				boolean status = mSendInterceptorStatusMap.get(key);
				// Example: status "a"=true with interceptor "a" registered runs it; status
				// "a"=false, or a status with no matching interceptor, is skipped; an interceptor
				// with no status entry never runs.
				if (status && mSendInterceptorMap.containsKey(key)) {
					SendInterceptor sInterceptor = mSendInterceptorMap.get(key);
					if (sInterceptor != null) {
						boolean needInterdict = false;
						
						// 添加自定义的取消请求拦截机制
						try {
							// An exception from intercept() is logged and leaves needInterdict
							// false, so a failing interceptor lets the request through.
							needInterdict = sInterceptor.intercept();
						} catch (Exception e) {
							LogHandler.w("SecurityDelegate", "handleBeforeSend:"+e.getMessage());
						}
						
						if (needInterdict) {
							LogHandler.w("SecurityDelegate", "sendInterceptor:"+sInterceptor.getClass().getName()+" intercept the request!");
							// Aborts on the first interceptor that intercepts; the extra info
							// holds the constant's description followed by a colon and the
							// interceptor's class name.
							ResourceException exception = new ResourceException(Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR);
							
							//将错误信息补充到rest exception中
							exception.setExtraErrorInfo(new ExtraErrorInfo("CUSTOMIZE_CANCLE_BY_INTERCEPTOR",
									Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getDescription()+":"+sInterceptor.getClass().getName(),
									"",
									"",
									"",
									null));
							
							throw exception;
						}
					}
				}
			}
		}

	}
	/**
	 * 处理请求返回错误
	 * 
	 * @param request
	 *            请求委托
	 * @param e
	 *            传递过来的ResourceException
	 * @return 返回是否已被处理的标志,0表示未被处理, 1表示已被处理
	 */
	public int handleError(IRequestDelegate request, ResourceException e) {
		synchronized (mErrorHandlers) {
			// Walks from the last added handler back to the first, so newer handlers get the first
			// chance; only a return of exactly 1 stops the walk. Example: with handlers [A, B], B
			// returning 0 and A returning 1, B is called, then A, and the result is 1.
			for (int i = mErrorHandlers.size() - 1; i >= 0; --i) {
				ErrorHandler errorHandler = mErrorHandlers.get(i);
				if (errorHandler.handle(request, e) == 1) {//表示被成功处理
					return 1;
				}
			}
			// Also the result when no error handler is registered.
			return 0;
		}
	}

	/**
	 * 添加发送业务请求前的业务层处理回调
	 * 
	 * @param beforeSendHandler
	 *            回调处理类
	 */
	public void addBeforeSendHandler(BeforeSendHandler beforeSendHandler) {
		if (beforeSendHandler != null) {
			Logger.w(TAG,
					"addBeforeSendHandler:"
							+ beforeSendHandler.getClass().getName());
			// contains uses equals, so adding the same handler twice keeps a single entry; a null
			// handler is ignored.
			if (!mBeforeSendHandlers.contains(beforeSendHandler)) {
				mBeforeSendHandlers.add(beforeSendHandler);
			}
		}
	}
	
	/**
	 *  设置发送前最后处理逻辑
	 *  内部调用，保证最后调用。
	 * 
	 * @param finalBeforeSendHandler
	 *            回调处理类
	 */
	public void setFinalBeforeSendHandler(IFinalBeforeSendHandler finalBeforeSendHandler) {
		Logger.i(TAG,
				"setFinalBeforeSendHandler  "
						+ (finalBeforeSendHandler != null ? finalBeforeSendHandler.getClass()
								.getName() : "设置进来的是null"));
		// Null is accepted and turns finalHandleBeforeSend into a no-op.
		this.finalBeforeSendHandler = finalBeforeSendHandler;
	}

	/**
	 * 
	 * @param sendInterceptorKey
	 *            拦截器事件,这个键值最后一般来源于rest接口.
	 * @param sendInterceptor
	 *            处理逻辑
	 */
	public void registerSendInterceptor(String sendInterceptorKey,
			SendInterceptor sendInterceptor) {
		// A null interceptor is ignored, so clearing a key takes unregisterSendInterceptor.
		if (sendInterceptor != null) {
			Logger.w(TAG, "registerSendInterceptor:"
					+ sendInterceptor.getClass().getName());

			synchronized (this) {
				mSendInterceptorMap.put(sendInterceptorKey, sendInterceptor);
			}
		}
	}

	/**
	 * 
	 * @param sendInterceptorKey
	 *            拦截器事件,这个键值最后一般来源于rest接口.
	 */
	public void unregisterSendInterceptor(String sendInterceptorKey) {
		synchronized (this) {
			mSendInterceptorMap.remove(sendInterceptorKey);
		}
	}
	/**
	 * 
	 * @param sendInterceptorKey
	 *            拦截器事件,这个键值最后一般来源于rest接口.
	 * @param needInterdict
	 *            是否需要拦截
	 */
	public void registerSendInterceptorStatus(String sendInterceptorKey,
			boolean needInterdict) {
		synchronized (this) {
			// Setting false here stops the interceptor under this key from running, just as
			// removing the status does, while the interceptor itself stays registered.
			mSendInterceptorStatusMap.put(sendInterceptorKey, needInterdict);
		}
	}

	/**
	 * 
	 * @param sendInterceptorKey
	 *            拦截器事件,这个键值最后一般来源于rest接口.
	 */
	public void unregisterSendInterceptorStatus(String sendInterceptorKey) {
		synchronized (this) {
			mSendInterceptorStatusMap.remove(sendInterceptorKey);
		}
	}

	/**
	 * 删除发送业务请求前的业务层处理回调
	 * 
	 * @param beforeSendHandler
	 *            回调处理类
	 */
	public void deleteBeforeSendHandler(BeforeSendHandler beforeSendHandler) {
		if (beforeSendHandler != null) {
			Logger.w(TAG,
					"deleteBeforeSendHandler:"
							+ beforeSendHandler.getClass().getName());
			// Removes one entry matched by equals; removing a handler that is absent changes
			// nothing.
			mBeforeSendHandlers.remove(beforeSendHandler);
		}
	}

	/**
	 * 添加错误处理器
	 * 
	 * @param errorHandler
	 *            错误处理器
	 */
	public void addErrorHandler(ErrorHandler errorHandler) {
		if (errorHandler != null) {
			Logger.w(TAG, "addErrorHandler:" + errorHandler.getClass().getName());
			if (!mErrorHandlers.contains(errorHandler)) {
				mErrorHandlers.add(errorHandler);
			}
		}
	}

	/**
	 * 删除错误处理器
	 * 
	 * @param errorHandler
	 *            错误处理器
	 */
	public void deleteErrorHandler(ErrorHandler errorHandler) {
		if (errorHandler != null) {
			Logger.w(TAG,
					"deleteErrorHandler:" + errorHandler.getClass().getName());
			mErrorHandlers.remove(errorHandler);
		}
	}

	/**
	 * 设置计算MAC算法中content字段的接口对象
	 * 
	 * @param calculateMACContent
	 *            计算MAC算法中content字段的接口对象
	 */
	public void setCalculateMACContent(
			ICalculateMACContent calculateMACContent) {
		Logger.w(TAG,
				"deleteErrorHandler:" + (calculateMACContent == null ? "null"
						: calculateMACContent.getClass().getName()));
		mCalculateMACContent = calculateMACContent;
	}

	/**
	 * 计算MAC算法中content字段
	 * 
	 * @param requestMethod
	 *            请求类型
	 * @param host
	 *            请求host
	 * @param resourceID
	 *            请求resourceID
	 * @param tokenExpired
	 *            token是否已过期
	 */
	public String calculateMACContent(int requestMethod, String host,
			String resourceID, boolean tokenExpired) {
		// Returns an empty string, without calling the calculator, when host or resourceID is null
		// or no calculator is set.
		if (host == null || resourceID == null) {
			return "";
		}

		if (mCalculateMACContent == null) {
			// 未设置计算对象时返回空内容
			return "";
		}

		// The resourceID is exposed to the calculator as the delegate's URI.
		IRequestDelegate request = new CalculateRequestDelegate(requestMethod,
				host, resourceID);
		return mCalculateMACContent.getMACContent(request, tokenExpired);
	}

	/**
	 * Read-only request view handed to the MAC calculator; setRequestHead does nothing, so any
	 * headers the calculator sets on it are dropped.
	 */
	private static class CalculateRequestDelegate implements IRequestDelegate {

		private int mMethod;

		private String mHost;

		private String mResourceID;

		public CalculateRequestDelegate(int method, String host,
				String resourceID) {
			mMethod = method;
			mHost = host;
			mResourceID = resourceID;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getMethod() {
			return mMethod;
		}

		@Override
		public String getHost() {
			return mHost;
		}

		@Override
		public String getURI() {
			return mResourceID;
		}

		@Override
		public void setRequestHead(String name, String value) {
		}

	}
}
