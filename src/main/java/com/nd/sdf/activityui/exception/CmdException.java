/*
 * Exception carrying a Status and ExtraErrorInfo, plus static helpers that convert any failure
 * into one with a localized message. parse leaves a CmdException untouched and otherwise wraps the
 * original as cause, with its message from getDaoExceptionErrMsg; status and error info are not
 * copied onto the wrapper. The message comes from a string resource named after the server error
 * code, or from the connection status, falling back to a generic network-failure text.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 自定义异常，除了记录异常的基本信息外，记录请求的状态和附加错误信息
 *
 */
public class CmdException extends Exception {

	private static final String err_message = "诶，是不是网络有问题";
	private static final String err_message_408 = "诶，是不是网络有问题~";
	private Status mStatus;
	private ExtraErrorInfo mExtraErrorInfo;
	public Status getStatus() { return mStatus; }
	public ExtraErrorInfo getExtraErrorInfo() {return mExtraErrorInfo;}
	/**
	 * Returns -1 when no status was stored, as for every exception built by parse.
	 */
	public int getHttpCode(){
	    return mStatus == null ? -1 : mStatus.getCode();
    }

	public CmdException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
		super(message);
		mStatus = status;
		mExtraErrorInfo = extraErrorInfo;
		if (false){System.out.println(Hack.class);}
	}

	private CmdException(String message, Exception cause, Status status, ExtraErrorInfo extraErrorInfo) {
		super(message, cause);
		mStatus = status;
		mExtraErrorInfo = extraErrorInfo;
	}

	/**
	 * Wraps a non-CmdException so callers see one exception type with a readable message; the
	 * original stays reachable through getCause.
	 */
	public static Exception parse(Context context, Exception e){
	    if(e instanceof CmdException){
	        // 已经是CmdException，直接返回
			return e;
		}else{
		    String errMsg = getDaoExceptionErrMsg(context, e);

		    e = new CmdException(errMsg, e, null, null);
            return e;
		}
	}

	/**
	 * Resolves a string resource id by name in the context's package; 0 means no such resource, a
	 * null context or an empty name.
	 */
	private static int getStrIdByName (Context ctx, String strName){
		if(ctx != null && !TextUtils.isEmpty(strName)){
			return ctx.getResources().getIdentifier(strName,"string", ctx.getPackageName());
		}else{
			return 0;
		}
	}

	/**
	 * Pulls status and error info from account, DAO or resource exceptions; any other type leaves
	 * both null and takes the generic network branch.
	 */
	public static String getDaoExceptionErrMsg(Context context, Exception e){
		Status status = null;
		ExtraErrorInfo errorInfo = null;
		if(e instanceof AccountException){
			status = ((AccountException) e).getStatus();
			errorInfo = ((AccountException) e).getErrorInfo();

		}else if(e instanceof DaoException){
			status = ((DaoException) e).getStatus();
			errorInfo = ((DaoException) e).getExtraErrorInfo();
			
		}else if(e instanceof ResourceException){
			errorInfo = ((ResourceException) e).getExtraErrorInfo();
			status = ((ResourceException) e).getStatus();
		}


		String errMsg = "";
		if(errorInfo != null){

			// A non-null error info whose code is empty yields an empty message.
			String code = errorInfo.getCode();
			if(!TextUtils.isEmpty(code)) {
				try {

					//统一清除空格
					code = code.trim();
					if (code.startsWith("ACT/")) {
						//活动的错误
						String tmpKey = code;
						// For example code "ACT/not_found" looks up resource "ACT_NOT_FOUND".
						tmpKey = tmpKey.replace("ACT/", "ACT_").toUpperCase();
						int id = getStrIdByName(context, tmpKey);
						if (id != 0) {
							errMsg = context.getString(id);
						}

					} else if (code.startsWith("WAF/")) {
						//WAF的错误
						String tmpKey = code.replace("WAF/", "WAF_");

						tmpKey = tmpKey.toUpperCase();
						int id = getStrIdByName(context, tmpKey);
						if (id != 0) {
							errMsg = context.getString(id);
						}
						// A recognized connection status replaces the code-based text; other
						// statuses keep it.
						errMsg = getMAFErrorMsg(context, status, errMsg);
					} else if (code.startsWith("INTERACTION/")) {
						//互动的错误
						String tmpKey = code;
						// For example "INTERACTION/x" becomes key "STORE_INTERACTION_X".
						tmpKey = tmpKey.replace("INTERACTION/", "STORE_INTERACTION_").toUpperCase();
						int id = getStrIdByName(context, tmpKey);
						if (id != 0) {
							errMsg = context.getString(id);
						}
					}

					if (TextUtils.isEmpty(errMsg)) {
						// With no matching resource, the generic network text is shown with the
						// raw code appended after a colon.
						errMsg = context.getString(R.string.act_str_network_exception) + ":" + code;
					}
				} catch (Exception ex) {
					errMsg = context.getString(R.string.act_str_network_exception);
				}
			}
		}else {
			errMsg = context.getString(R.string.act_str_network_exception);
			errMsg = getMAFErrorMsg(context, status, errMsg);
		}

		return errMsg;
	}

	/**
	 * Maps four connection statuses to dedicated strings; a null status or any other code returns
	 * defaultMsg unchanged.
	 */
	private static String getMAFErrorMsg(Context context, Status status, String defaultMsg){

		if(status != null) {
			int code = status.getCode();

			String errMsg;
			if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()){
				errMsg = context.getString(R.string.waf_status_network_connection_failed);
			}else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()){
				errMsg = context.getString(R.string.waf_status_network_connection_timeout);
			}else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
				errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
			}else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
				errMsg = context.getString(R.string.waf_status_unknown_error);
			} else{
				errMsg = defaultMsg;
			}

			defaultMsg = errMsg;
		}

		return defaultMsg;
	}

}
