/*
 * Turns a ResourceException into a string resource id. The error code in the extra error info
 * decides first, then network-failure statuses, then the caller's default. A null exception
 * returns the default at once.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.uc.R;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * 把接口错误转成提示文字的资源ID
 */
public final class UcErrorCodeUtil {

    private static final Map<String, Integer> CODE_MESSAGES = new HashMap<String, Integer>();

    static {
        CODE_MESSAGES.put("UC/PASSWORD_NOT_CORRECT", R.string.uc_component_account_or_password_error);
        CODE_MESSAGES.put("UC/ACCOUNT_NOT_EXIST", R.string.uc_component_account_or_password_error);
        CODE_MESSAGES.put("UC/LOGIN_NAME_NOT_EXIST", R.string.uc_component_account_or_password_error);
        CODE_MESSAGES.put("UC/IDENTIFY_CODE_INVALID", R.string.uc_component_identify_code_error);
        CODE_MESSAGES.put("UC/IDENTIFY_CODE_REQUIRED", R.string.uc_component_input_identify_code);
        CODE_MESSAGES.put("UC/SMS_CODE_INVALID", R.string.uc_component_msg_code_error);
        CODE_MESSAGES.put("UC/MOBILE_CODE_INVALID", R.string.uc_component_msg_code_error);
        CODE_MESSAGES.put("UC/ACCOUNT_LOCKED", R.string.uc_component_login_failed_too_many_times);
    }

    private UcErrorCodeUtil() {
    }

    /**
     * @param e         接口异常
     * @param defaultId 无对应提示时使用的资源ID
     * @return 提示文字的资源ID：网络错误、已知错误码对应的提示，否则defaultId
     */
    public static int getMessageId(ResourceException e, int defaultId) {
        if (e == null) {
            return defaultId;
        }
        // When the server sent a code, the status is never consulted, even if the code is unknown.
        // For example, "UC/ACCOUNT_LOCKED" maps to the too-many-failures message, but an unlisted
        // code returns defaultId. The code is trimmed, and matching is case-sensitive.
        if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getCode())) {
            Integer id = CODE_MESSAGES.get(e.getExtraErrorInfo().getCode().trim());
            return id == null ? defaultId : id;
        }
        Status status = e.getStatus();
        if (status != null) {
            int code = status.getCode();
            // Status 0 is treated like a connection failure or timeout, and all three map to the
            // network error message. Any other status falls through to defaultId.
            if (code == 0 || code == Status.STATUS_NETWORK_CONNECTION_FAILED
                    || code == Status.STATUS_NETWORK_CONNECTION_TIMEOUT) {
                return R.string.uc_component_network_error;
            }
        }
        return defaultId;
    }
}
