/*
 * Turns a failed rank request's throwable into an ErrorEntry holding a code and a message for
 * display. A server exception passes on its own entry. A network exception keeps its own code and
 * message. Any other throwable gets code -1, and a null throwable gets code -2.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.request.exception.InternalServerException;
import com.nd.hy.android.elearning.mystudy.request.exception.NetErrorException;

/**
 * 排行榜错误处理工具类
 */
public class RankErrorTipsUtil {

    /**
     * 错误码，-1表示未知错误，-2无错误
     */
    public static ErrorEntry GetBizError(Throwable throwable) {
        ErrorEntry apiError = null;
        if (throwable != null) {
            try {
                if (throwable instanceof InternalServerException) {
                    apiError = ((InternalServerException) throwable).getErrorEntry();
                }else if(throwable instanceof NetErrorException){
                    //做无网络错误处理
                    apiError = new ErrorEntry();
                    // The network branch copies the exception's own code instead of using -1, so
                    // it stays separate from unknown failures.
                    apiError.setCode(((NetErrorException)throwable).getCode());
                    apiError.setMessage(throwable.getMessage());
                }else {
                    apiError = new ErrorEntry();
                    // 未知错误
                    apiError.setCode(-1);
                    apiError.setMessage(throwable.getMessage());
                }
            } catch (Exception e) {
                apiError = new ErrorEntry();
                apiError.setCode( -2);
                apiError.setMessage(e.getMessage());

                throw e;
            }
        }

        // Reached when the throwable is null, and also when a server exception carries no entry;
        // both cases end with code -2.
        if (apiError == null) {
            apiError = new ErrorEntry();
            apiError.setCode(-2);
            apiError.setMessage("throwable is null");
        }

        return apiError;
    }


}
