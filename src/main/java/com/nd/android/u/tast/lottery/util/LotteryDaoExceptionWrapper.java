/*
 * Turns a DaoException into text for the user and can show that text as a toast. getErrorMessage
 * maps the server error code to a string resource that it finds by name at runtime, falling back
 * to generic messages. showMessageToast builds that text and catches any exception from building
 * or showing it, so a failed lookup never reaches the caller.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.util.Log;

import com.nd.android.lottery.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 对DaoException做了封装，比如code中的'/'替换为下划线等
 *
 */
public class LotteryDaoExceptionWrapper {

    private DaoException exception;


    public LotteryDaoExceptionWrapper(DaoException exception) {
        this.exception = exception;
    }


    public void showMessageToast(Context context) {
        try {
            String message = getErrorMessage(context);
            Log.d("@@", "LotteryDaoExceptionWrapper.showMessageToast, msg=:" + message);
            ToastUtil.showToast(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getErrorMessage(Context context) {
        String result = "";
        ExtraErrorInfo errorInfo = exception.getExtraErrorInfo();

        // With no extra error info there is no code to map, so only the generic unknown-error text
        // is returned.
        if (errorInfo == null) {
            result = context.getString(R.string.lot_unknown_error);
            return result;
        }

        // 把异常code中的'/'替换为下划线
        String msgCode = errorInfo.getCode().replace('/', '_');

        // 对于*_OUT_OF_SERVICE，使用服务器返回的具体信息
        if (isOutOfService(msgCode)) {
            // Only out-of-service codes skip the resource lookup and show the exception's own
            // message text.
            return exception.getMessage();
        }

        // PACK/打头的code要转换为本组件中定义的字符串名
        if (msgCode.startsWith("PACK_")) {
            // For example, PACK/not_found becomes PACK_not_found and then LOT_PACK_NOT_FOUND,
            // which is then looked up as a string resource name; other codes are looked up
            // unchanged, with their case kept.
            msgCode = ("LOT_" + msgCode).toUpperCase();
        }

        // 通过另一个描述方式：msgcode获取msg常量资源id
        int resId = context.getResources().getIdentifier(msgCode, "string", context.getPackageName());

        // 如果未找到消息，那么使用msgcode
        if (resId == 0) {
            // getIdentifier returns 0 when no string resource has that name, so the result reads
            // as the unknown-error text, a colon, and then the code.
            result = context.getString(R.string.lot_unknown_error) + ":" + msgCode;
        } else {
            try {
                result = context.getResources().getString(resId);
                // 若资源文件string中对应的错误信息为空，则显示“请求失败”
                if (result == null || result.trim().length() == 0) {
                    result = context.getString(R.string.lot_request_failed);
                }
            } catch (Exception e) {
                Log.w("ServerMsgParser", "msgcode: " + msgCode + ", resId: " + resId);
                e.printStackTrace();
                result = context.getString(R.string.lot_request_failed);
            }
        }

        return result;
    }


    private boolean isOutOfService(String msgCode) {
        // The value is trimmed before the suffix test, so trailing spaces still match; null gives
        // false.
        return msgCode != null && msgCode.trim().endsWith("_OUT_OF_SERVICE");
    }
}
