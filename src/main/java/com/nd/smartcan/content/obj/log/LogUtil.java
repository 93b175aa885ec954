/*
 * Reports error logs from content transfers through ExceptionReporter. Each sendErrorLog overload
 * builds a HashMap of device and app details, such as time, host IP, model, app name and version,
 * device ID and network type. It then adds its own mix of session, token, failover or retry
 * fields, nests the request URL, headers and body under "request", and adds the response headers
 * and error text. doExceptionReporter wraps that map as extras on an ERROR-level BusinessException
 * with a fixed module name and code, so reports differ only in their extras and message.
 */
package com.nd.smartcan.content.obj.log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;

public class LogUtil {
	/**
	 * Timestamp pattern with millisecond precision, used by the overloads that take request
	 * headers as a Map; the List<Header> overloads format time with DateUtil.NOW_TIME_SEC instead.
	 */
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

	public LogUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 通过ExceptionReporter上报错误日志
	 * @param log 日志信息
	 * @param error 错误描述信息
	 * @return 上报是否成功
	 */
	private static boolean doExceptionReporter(Map <String,Object> log,String error){
		// Every report uses the same module name and code, so reports from this SDK are told apart
		// only by the error text and the extras.
		BusinessException bue = new BusinessException("cs-object-sdk", "100001", error);
		bue.setLevel(ExcLevel.ERROR);
		bue.setExtras(log);
		// The reporter's result is returned, but every sendErrorLog overload ignores it, so a
		// failed report goes unnoticed by callers.
		boolean success = ExceptionReporter.reportException(bue);
		return success;
	}
	/**
	 * 上报错误日志（携带会话session与容灾信息）
	 * @param url 请求url
	 * @param extra 请求body
	 * @param requestPropertyHashMap 请求header
	 * @param responseHashMap 回应header
	 * @param failover_times 容灾尝试次数
	 * @param failover_hosts 容灾ip
	 * @param status 结果
	 * @param error 错误描述信息
	 * @param mSession 回话session 
	 */
	public static void sendErrorLog(String url, Object extra,
			Map<String, Object> requestPropertyHashMap,
			Map<String, String> responseHashMap,
			int failover_times, List failover_hosts, String status,
			String error, UUID mSession) {
		// uid, service_name and elapsed_time are always sent as empty strings, so those keys
		// appear in every report.
		Map<String, Object> log = new HashMap<String, Object>();
	    log.put("time", DateUtil.getDateString(LOG_SDF));
	    log.put("ip", Tools.getHostIp());
	    log.put("uid", "");
	    log.put("platform", SystemInfoUtil.getModel());
	    log.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
	    log.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
	    log.put("service_name", "");
	    log.put("elapsed_time", "");
	    // Device ID, app name, version and network type are all read through the context returned
	    // by AppContextUtils.getContext().
	    log.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
	    log.put("network",SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
	    // The session UUID is stored as an object, not as text; a null mSession is stored as a
	    // null value.
	    log.put("session",mSession);
	    log.put("failover_times", failover_times);
	    // failover_hosts and response are left out entirely when null rather than stored as null
	    // values.
	    if(failover_hosts != null){
	    	log.put("failover_hosts", failover_hosts);
	    }
	    log.put("status", status);
	    Map<String, Object> request = new HashMap<String, Object>();
	    request.put("url", url);
	    request.put("header", requestPropertyHashMap);
	    // String.valueOf turns a null body into the text "null", so the body key is always
	    // present.
	    request.put("body", String.valueOf(extra));
	    log.put("request", request);
	    if(responseHashMap !=null){
	    	log.put("response", responseHashMap);
	    }
	    // The error text goes both into the extras and into the BusinessException message.
	    log.put("error", error);
		doExceptionReporter(log,error);
	}
	/**
	 * 上报错误日志（携带会话session与重试次数）
	 * @param url 请求url
	 * @param extra 请求body
	 * @param requestPropertyHashMap 请求header
	 * @param responseHashMap 回应header
	 * @param retry_times 重试次数
	 * @param status 结果
	 * @param error 错误描述信息
	 * @param mSession 回话session 
	 */
	public static void sendErrorLog(String url, Object extra,
			List<Header> requestPropertyHashMap,
			Map<String, String> responseHashMap,
			int retry_times,  String status,
			String error, UUID mSession) {
		Map<String, Object> log = new HashMap<String, Object>();
	    // This overload takes headers as a List<Header> and records retry_times instead of
	    // failover fields, with the time formatted through DateUtil.NOW_TIME_SEC.
	    log.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
	    log.put("ip", Tools.getHostIp());
	    log.put("uid", "");
	    log.put("platform", SystemInfoUtil.getModel());
	    log.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
	    log.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
	    log.put("service_name", "");
	    log.put("elapsed_time", "");
	    log.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
	    log.put("network",SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
	    log.put("session",mSession);
	    log.put("status", status);
	    // retry_times is stored as its int value, and neither failover_times nor failover_hosts
	    // appears in this overload's report.
	    log.put("retry_times", retry_times);
	    Map<String, Object> request = new HashMap<String, Object>();
	    request.put("url", url);
	    request.put("header", requestPropertyHashMap);
	    request.put("body", String.valueOf(extra));
	    log.put("request", request);
	    if(responseHashMap !=null){
	    	log.put("response", responseHashMap);
	    }
	    log.put("error", error);
		doExceptionReporter(log,error);
	}
	/**
	 * 上报错误日志（携带token信息与容灾信息）
	 * @param url 请求url
	 * @param extra 请求body
	 * @param requestPropertyHashMap 请求header
	 * @param responseHashMap 回应header
	 * @param failover_times 容灾尝试次数
	 * @param failover_hosts 容灾ip
	 * @param status 结果
	 * @param error 错误描述信息
	 * @param token token
	 * @param policy policy
	 * @param expire_at expire_at
	 */
	public static void sendErrorLog(String url, Object extra,
			Map<String, Object> requestPropertyHashMap,
			Map<String, String> responseHashMap,
			int failover_times, List failover_hosts, String status,
			String error, String token, String policy, String expire_at) {
		Map<String, Object> log = new HashMap<String, Object>();
	    log.put("time", DateUtil.getDateString(LOG_SDF));
	    log.put("ip", Tools.getHostIp());
	    log.put("uid", "");
	    log.put("platform", SystemInfoUtil.getModel());
	    log.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
	    log.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
	    log.put("service_name", "");
	    log.put("elapsed_time", "");
	    log.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
	    log.put("network",SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
	    // Here token, policy and expire_at are each added only when non-null, so a missing value
	    // leaves its key out.
	    if(token != null){
	    	log.put("token", token);
	    }
	    if(policy != null){
	    	log.put("policy", policy);
	    }
	    if(expire_at != null){
	    	log.put("expire_at", expire_at);
	    }
	    // failover_times is always recorded, even when it is 0.
	    log.put("failover_times", failover_times);
	    if(failover_hosts != null){
	    	log.put("failover_hosts", failover_hosts);
	    }
	    log.put("status", status);
	    Map<String, Object> request = new HashMap<String, Object>();
	    request.put("url", url);
	    request.put("header", requestPropertyHashMap);
	    request.put("body", String.valueOf(extra));
	    log.put("request", request);
	    if(responseHashMap !=null){
	    	log.put("response", responseHashMap);
	    }
	    log.put("error", error);
		doExceptionReporter(log,error);
	}
	/**
	 * 上报错误日志（不携带会话session，仅容灾信息）
	 * @param url 请求url
	 * @param extra 请求body
	 * @param requestPropertyHashMap 请求header
	 * @param responseHashMap 回应header
	 * @param failover_times 容灾尝试次数
	 * @param failover_hosts 容灾ip
	 * @param status 结果
	 * @param error 错误描述信息
	 */
	public static void sendErrorLog(String url, Object extra,
			Map<String, Object> requestPropertyHashMap,
			Map<String, String> responseHashMap,
			int failover_times, List failover_hosts, String status,
			String error) {
		Map<String, Object> log = new HashMap<String, Object>();
	    log.put("time", DateUtil.getDateString(LOG_SDF));
	    log.put("ip", Tools.getHostIp());
	    log.put("uid", "");
	    log.put("platform", SystemInfoUtil.getModel());
	    log.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
	    log.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
	    log.put("service_name", "");
	    log.put("elapsed_time", "");
	    log.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
	    log.put("network",SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
	    // With no session available the key is still sent, as an empty string, so the report keeps
	    // the same fields as the session overloads.
	    log.put("session","");
	    log.put("failover_times", failover_times);
	    if(failover_hosts != null){
	    	log.put("failover_hosts", failover_hosts);
	    }
	    log.put("status", status);
	    Map<String, Object> request = new HashMap<String, Object>();
	    request.put("url", url);
	    request.put("header", requestPropertyHashMap);
	    request.put("body", String.valueOf(extra));
	    log.put("request", request);
	    if(responseHashMap !=null){
	    	log.put("response", responseHashMap);
	    }
	    log.put("error", error);
		doExceptionReporter(log,error);
	}
	/**
	 * 上报错误日志（携带token信息与重试次数）
	 * @param url 请求url
	 * @param extra 请求body
	 * @param requestPropertyHeader 请求header
	 * @param responseHashMap 回应header
	 * @param retry_times 重试次数
	 * @param status 结果
	 * @param error 错误描述信息
	 * @param token token
	 * @param policy policy
	 * @param date date
	 */
	public static void sendErrorLog(String url, Object extra,
			List<Header> requestPropertyHeader,
			Map<String, String> responseHashMap,
			int retry_times, String status,
			String error, String token, String policy, String date) {
		Map<String, Object> log = new HashMap<String, Object>();
	    log.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
	    log.put("ip", Tools.getHostIp());
	    log.put("uid", "");
	    log.put("platform", SystemInfoUtil.getModel());
	    log.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
	    log.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
	    log.put("service_name", "");
	    log.put("elapsed_time", "");
	    log.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
	    log.put("network",SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
	    // Unlike the failover token overload, token, policy and date are put unconditionally, so
	    // null values appear as null entries.
	    log.put("token", token);
	    log.put("policy", policy);
	    log.put("date", date);
	    log.put("status", status);
	    log.put("retry_times", retry_times);
	    Map<String, Object> request = new HashMap<String, Object>();
	    request.put("url", url);
	    request.put("header", requestPropertyHeader);
	    request.put("body", String.valueOf(extra));
	    log.put("request", request);
	    if(responseHashMap !=null){
	    	log.put("response", responseHashMap);
	    }
	    log.put("error", error);
		doExceptionReporter(log,error);
	}

}
