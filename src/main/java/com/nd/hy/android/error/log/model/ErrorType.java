/*
 * Enumerates resource and video playback failures and maps each one to a localized description and
 * a numeric ErrorCode. Both methods switch on their argument, not on the constant they are called
 * on.
 */
package com.nd.hy.android.error.log.model;

import android.content.Context;

import com.nd.hy.android.error.log.R;

public enum  ErrorType {
    RESOURCE_MALFORMED_URL,
    RESOURCE_RESPONSE_CODE_ERROR,
    RESOURCE_CONTENT_TYPE_CHECK_FAIL,
    RESOURCE_UNKNOWN_HOST,
    RESOURCE_CONNECT_TIMEOUT,
    RESOURCE_READ_TIMEOUT,
    RESOURCE_READ_DATA_FAIL,
    RESOURCE_NOT_FOUND,
    RESOURCE_PLAY_FAIL,
    VIDEO_PLAY_NOT_SMOOTH,//播放不流畅
    VIDEO_PLAY_ONLY_IMAGE,//只有画面没有声音
    VIDEO_PLAY_ONLY_VOICE;//只有声音没有画面

    /**
     * Returns an empty string when context is null; otherwise it loads a string resource, and a
     * null errorType throws NullPointerException at the switch.
     */
    public String getDescription(Context context, ErrorType errorType) {
        if (context == null) {
            return "";
        }
        String resString = "";
        switch (errorType) {
            case RESOURCE_MALFORMED_URL:
                resString = context.getString(R.string.plt_elg_error_desc_resource_malformed_url);
                break;
            case RESOURCE_RESPONSE_CODE_ERROR:
                resString = context.getString(R.string.plt_elg_error_desc_resource_response_code_error);
                break;
            case RESOURCE_UNKNOWN_HOST:
                resString = context.getString(R.string.plt_elg_error_desc_resource_content_unknown_host);
                break;
            case RESOURCE_CONTENT_TYPE_CHECK_FAIL:
                resString=context.getString(R.string.plt_elg_error_desc_resource_content_type_check_fail);
                break;
            case RESOURCE_CONNECT_TIMEOUT:
                resString=context.getString(R.string.plt_elg_error_desc_resource_connect_timeout);
                break;
            case RESOURCE_READ_TIMEOUT:
                resString=context.getString(R.string.plt_elg_error_desc_resource_read_timeout);
                break;
            case RESOURCE_READ_DATA_FAIL:
                resString=context.getString(R.string.plt_elg_error_desc_resource_read_data_fail);
                break;
            // Not-found reuses the file-not-found text rather than a string named after a resource
            // error.
            case RESOURCE_NOT_FOUND:
                resString=context.getString(R.string.plt_elg_error_desc_file_no_found);
                break;
            case RESOURCE_PLAY_FAIL:
                resString=context.getString(R.string.plt_elg_error_desc_play_fail);
                break;
            // The three VIDEO_PLAY_ constants land here and share the generic "other" description.
            default:
                resString = context.getString(R.string.plt_elg_error_desc_other);
                break;
        }
        return resString;
    }

    /**
     * Only two constants get specific codes: RESOURCE_NOT_FOUND gives 1001 and RESOURCE_PLAY_FAIL
     * gives 1002; every other constant, for example RESOURCE_CONNECT_TIMEOUT, gives 1005.
     */
    public int getCode(ErrorType errorType) {
        switch (errorType) {
            case RESOURCE_NOT_FOUND:
                return ErrorCode.FILE_NO_FOUND;
            case RESOURCE_PLAY_FAIL:
                return ErrorCode.PLAY_FAIL;
            default:
                return ErrorCode.OTHER;
        }
    }
}
