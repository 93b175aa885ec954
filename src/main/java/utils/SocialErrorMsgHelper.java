/*
 * Turns a DaoException into a message for the user and can show it as a short Toast. The
 * five-argument getDaoErrorMsg with appendCode does the work. The other getDaoErrorMsg overloads
 * fill in defaults and go through the useDefaultMsgServerCode overload, which may wrap the
 * caller's IGetSpecialCode so that codes ending in "/OUT_OF_SERVICE" return the server's own text.
 * Each toastDaoErrorMsg calls a matching getDaoErrorMsg and shows a Toast only for a non-empty
 * result. A server code becomes a string resource name through getStrIdByName, after prefix
 * replacement and after '/' is turned into '_'.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commonResource.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.Set;

/**
 * 处理Social sdk抛出来的错误提示信息
 * 
 */
public class SocialErrorMsgHelper {

	/**
	 * 特殊处理某一些code
	 */
	public interface IGetSpecialCode {
		/**
		 * 忽略的code
		 * 
		 * @return
		 */
		Set<String> getIgnoreCodes();

		/**
		 * 只拿服务器返回的msg, 忽略defaultMsg
		 * 
		 * @return
		 */
		String[] getUseServerMsgCodes();

		/**
		 * 替换某几个code 例如 action/xxx 改为 im_custom/xxx
		 * 
		 * @return
		 */
		Map<String, String> getReplacePrefixCodes();
	}

	/**
	 * 获取DaoException的错误信息
	 * 
	 * @param ctx
	 * @param e
	 * @param defaultMsg
	 * @param appendCode
	 * @param getSpecialCode
	 * @return
	 */
	public static String getDaoErrorMsg(Context ctx, DaoException e,
			String defaultMsg, boolean appendCode,
			IGetSpecialCode getSpecialCode) {
		// errMsg starts as the caller's default; each later branch either overwrites it or leaves
		// it as the final answer.
		String errMsg = defaultMsg;
		// The result here can be null or empty if defaultMsg was.
		if (ctx == null || e == null) {
			// 这种情况下无法处理，直接返回原始的 defaultMsg
			return errMsg;
		}

		// 没有 defaultMsg 时使用通用的未知错误提示
		if (TextUtils.isEmpty(errMsg)) {
			errMsg = ctx.getString(R.string.social_common_unknown_err);
		}

		/*
		 * 备注，先尝试从 DaoException.getExtraErrorInfo() 中提取错误信息，如果为null，则从
		 * e.getStatus() 获取。提取的逻辑顺序优先级为： 1. string资源中与code同名的资源;
		 * 2. defaultMsg ; 3. 如果1没找到且appendCode为true，会拼上后台code附在最后；
		 */
		ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
		// With no extra error info, only the transport status can pick a message; a status
		// matching none of the four branches keeps the default or the unknown-error text.
		if (errorInfo == null) {
			/*
			 * 获其他错误信息
			 */
			int status = 0;
			// A null status leaves status at 0, which is then compared like any other code.
			if (e.getStatus() != null) {
				status = e.getStatus().getCode();
			}
			if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
					.getCode()) {
				errMsg = ctx.getString(R.string.waf_status_network_connection_failed);
			} else if (status == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
					.getCode()) {
				errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
			} else if (status == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR
					.getCode()) {
				errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (status == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				errMsg = ctx.getString(R.string.waf_status_unknown_error);
			}
		} else {
			/*
			 * 获取 DaoException 的 error info
			 */
			String code = errorInfo.getCode();
			// An empty code skips all special handling, so the default or unknown-error text is
			// returned.
			if (!TextUtils.isEmpty(code)) {

				// 处理 ignore code
				if (getSpecialCode != null
						&& getSpecialCode.getIgnoreCodes() != null
						&& getSpecialCode.getIgnoreCodes().contains(code)) {
					// An empty string is returned rather than a message, and the toast methods
					// show nothing for it.
					return "";
				}

				// 处理 UseServerMsgCodes
				if (getSpecialCode != null
						&& getSpecialCode.getUseServerMsgCodes() != null) {
					String[] codes = getSpecialCode.getUseServerMsgCodes();
					boolean bMatch = false;
					// The match is by suffix, not equality: code "im/OUT_OF_SERVICE" matches the
					// entry "/OUT_OF_SERVICE". The server message is then returned as is, even if
					// empty, and resource lookup and appendCode are skipped.
					for (String str : codes) {
						if (code.endsWith(str)) {
							bMatch = true;
							errMsg = errorInfo.getMessage();
							break;
						}
					}

					// 匹配
					if (bMatch) {
						return errMsg;
					}

				}

				// 处理 ReplacePrefixCodes
				String codeFormated = code;
				// Only the first entry whose key is a prefix of code is applied, so if several
				// keys match, the map's iteration order decides. String.replace swaps every
				// occurrence of the key, not only the prefix: "action/xxx" with action→im_custom
				// becomes "im_custom/xxx".
				if (getSpecialCode != null
						&& getSpecialCode.getReplacePrefixCodes() != null) {
					Map<String, String> replcaes = getSpecialCode
							.getReplacePrefixCodes();
					for (Map.Entry<String, String> entry : replcaes.entrySet()) {
						if (code.startsWith(entry.getKey())) {
							codeFormated = code.replace(entry.getKey(), entry.getValue());
							break;
						}
					}
				}

				// Slashes are not allowed in resource names, so "im_custom/xxx" is looked up as
				// "im_custom_xxx".
				codeFormated = codeFormated.replace("/", "_");
				int strId = getStrIdByName(ctx, codeFormated);
				// Zero means the app package has no string of that name. appendCode then adds the
				// original, unreplaced code, for example "<default text> : action/xxx".
				if (strId == 0) {
					if (appendCode) {
						errMsg = errMsg + " : " + code;
					}
				} else {
					// A matching string resource takes priority over defaultMsg.
					errMsg = ctx.getString(strId);
				}
			}

		}

		return errMsg;
	}

	/**
	 * 获取DaoException的错误信息
	 * 
	 * @param ctx
	 * @param e
	 * @param defaultMsg
	 * @param getSpecialCode
	 * @param useDefaultMsgServerCode
	 *            使用默认的server code（主要针对IGetSpecialCode 里面没有设置
	 *            getUseServerMsgCodes()的情况）
	 * @return
	 */
	public static String getDaoErrorMsg(Context ctx, DaoException e,
			String defaultMsg, IGetSpecialCode getSpecialCode,
			boolean useDefaultMsgServerCode) {

		// The caller's object is used as is unless the default server-message code has to be
		// supplied.
		IGetSpecialCode tempGetSpecialCode = getSpecialCode;

		// The default applies only when the caller gave no server-message codes, either with no
		// IGetSpecialCode at all or with one whose getUseServerMsgCodes returns null.
		if (useDefaultMsgServerCode
				&& (getSpecialCode == null || (getSpecialCode != null && getSpecialCode
						.getUseServerMsgCodes() == null))) {
			// The wrapper keeps the caller's ignore and prefix-replacement rules and supplies only
			// the single "/OUT_OF_SERVICE" suffix.
			tempGetSpecialCode = new IGetSpecialCode() {

				@Override
				public Set<String> getIgnoreCodes() {
					return getSpecialCode != null ? getSpecialCode
							.getIgnoreCodes() : null;
				}

				@Override
				public String[] getUseServerMsgCodes() {
					String[] arr = { "/OUT_OF_SERVICE" };
					return arr;
				}

				@Override
				public Map<String, String> getReplacePrefixCodes() {
					return getSpecialCode != null ? getSpecialCode
							.getReplacePrefixCodes() : null;
				}

			};
		}

		// appendCode is fixed to true on this path, so an unmatched code is appended to the text.
		return getDaoErrorMsg(ctx, e, defaultMsg, true, tempGetSpecialCode);
	}

	/**
	 * 获取DaoException的错误信息
	 * 
	 * @param ctx
	 * @param e
	 * @param getSpecialCode
	 * @return
	 */
	public static String getDaoErrorMsg(Context ctx, DaoException e,
			IGetSpecialCode getSpecialCode) {
		// An empty default makes the core method fall back to the unknown-error string.
		return getDaoErrorMsg(ctx, e, "", getSpecialCode, true);
	}

	/**
	 * 获取DaoException的错误信息
	 * 
	 * @param ctx
	 * @param e
	 * @return
	 */
	public static String getDaoErrorMsg(Context ctx, DaoException e) {
		// No special codes, so only the built-in "/OUT_OF_SERVICE" rule is active.
		return getDaoErrorMsg(ctx, e, "", null, true);
	}

	/**
	 * 获取DaoException的错误信息
	 * 
	 * @param ctx
	 * @param e
	 * @param defaultMsg
	 * @return
	 */
	public static String getDaoErrorMsg(Context ctx, DaoException e,
			String defaultMsg) {
		// Same as the two-argument form, but with the caller's default text.
		return getDaoErrorMsg(ctx, e, defaultMsg, null, true);
	}

	/**
	 * Toast进行错误提示
	 * 
	 * @param ctx
	 * @param dao
	 * @param defaultMsg
	 * @param appendCode
	 * @param getSpecialCode
	 */
	public static void toastDaoErrorMsg(Context ctx, DaoException dao,
			String defaultMsg, boolean appendCode,
			IGetSpecialCode getSpecialCode) {
		String msg = getDaoErrorMsg(ctx, dao, defaultMsg, appendCode,
				getSpecialCode);
		// Nothing is shown for ignored codes, which give an empty result, or when ctx is null.
		if (!TextUtils.isEmpty(msg) && ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast进行错误提示
	 * 
	 * @param ctx
	 * @param dao
	 * @param getSpecialCode
	 * @param useDefaultMsgServerCode
	 *            使用默认的server code（主要针对IGetSpecialCode 里面没有设置
	 *            getUseServerMsgCodes()的情况）
	 */
	public static void toastDaoErrorMsg(Context ctx, DaoException dao,
			IGetSpecialCode getSpecialCode, boolean useDefaultMsgServerCode) {
		String msg = getDaoErrorMsg(ctx, dao, "", getSpecialCode,
				useDefaultMsgServerCode);
		if (!TextUtils.isEmpty(msg) && ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast进行错误提示
	 * 
	 * @param ctx
	 * @param dao
	 * @param getSpecialCode
	 * 
	 */
	public static void toastDaoErrorMsg(Context ctx, DaoException dao,
			IGetSpecialCode getSpecialCode) {
		String msg = getDaoErrorMsg(ctx, dao, getSpecialCode);
		if (!TextUtils.isEmpty(msg) && ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast进行错误提示
	 * 
	 * @param ctx
	 * @param dao
	 * 
	 */
	public static void toastDaoErrorMsg(Context ctx, DaoException dao) {
		String msg = getDaoErrorMsg(ctx, dao);
		if (!TextUtils.isEmpty(msg) && ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toast进行错误提示
	 * 
	 * @param ctx
	 * @param dao
	 * @param defaultMsg
	 *            默认错误提示
	 * 
	 */
	public static void toastDaoErrorMsg(Context ctx, DaoException dao,
			String defaultMsg) {
		String msg = getDaoErrorMsg(ctx, dao, defaultMsg);
		if (!TextUtils.isEmpty(msg) && ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据string的资源名称name获取到id
	 * 
	 * @param ctx
	 * @param name
	 * @return
	 */
	public static int getStrIdByName(Context ctx, String name) {
		// The result is 0 for a null Context or an empty name; Resources.getIdentifier also
		// returns 0 when no string of that name exists in the app package.
		int strId = 0;
		if (ctx != null && !TextUtils.isEmpty(name)) {
			Resources res = ctx.getResources();
			strId = res
					.getIdentifier(name, "string", ctx.getPackageName());
		}
		return strId;
	}

}
