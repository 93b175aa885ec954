/*
 * Turns a failure into a user-facing string by trying three sources in turn. getErrorMessage first
 * asks getResourceErrorMessage to map a ResourceException's extra error code to a localized cloud
 * album string. If that finds nothing, it asks the content service for a display message. As a
 * last resort it uses the string resource id passed in by the caller. Every lookup uses the
 * application context from AppFactory, except getResourceErrorMessage, which uses the context it
 * is given.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_cloudalbum.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

public class ErrorMessageUtil {
    /**
     * Returns null when the exception, its extra error info or its code is missing, or when the
     * code matches none of the IMALBUM cases, so callers must read null as "no album-specific
     * message". Matching is exact string equality: "IMALBUM/ALBUM_NOT_FOUND" yields the
     * album-not-found string, while a lowercase or unprefixed variant such as "ALBUM_NOT_FOUND"
     * falls through and leaves the result null.
     */
    public static String getResourceErrorMessage(Context context, ResourceException throwable){
        String errorMessage = null;

        if (throwable != null && throwable.getExtraErrorInfo()!=null && !TextUtils.isEmpty(throwable.getExtraErrorInfo().getCode())) {
            String errorCode = throwable.getExtraErrorInfo().getCode();
            // Each case only assigns a localized resource string; the IMALBUM prefix must be part
            // of the code for any case to match.
            switch (errorCode){
                case "IMALBUM/INVALID_ARGUMENT":
                    errorMessage = context.getString(R.string.cloudalbum_code_invalid_argument);
                    break;
                case "IMALBUM/INVALID_DENTRY":
                    errorMessage = context.getString(R.string.cloudalbum_code_invalid_dentry);
                    break;
                case "IMALBUM/INVALID_OWNER":
                    errorMessage = context.getString(R.string.cloudalbum_code_invalid_owner);
                    break;
                case "IMALBUM/OWNER_DENIED":
                    errorMessage = context.getString(R.string.cloudalbum_code_owner_denied);
                    break;
                case "IMALBUM/ALBUM_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_album_not_found);
                    break;
                case "IMALBUM/ALBUM_EXISTED":
                    errorMessage = context.getString(R.string.cloudalbum_code_album_existed);
                    break;
                case "IMALBUM/ALBUM_NOT_EMPTY":
                    errorMessage = context.getString(R.string.cloudalbum_code_album_not_empty);
                    break;
                case "IMALBUM/ALBUM_READ_ONLY":
                    errorMessage = context.getString(R.string.cloudalbum_code_album_read_only);
                    break;
                case "IMALBUM/PHOTO_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_photo_not_found);
                    break;
                case "IMALBUM/PHOTO_EXISTED":
                    errorMessage = context.getString(R.string.cloudalbum_code_photo_existed);
                    break;
                case "IMALBUM/PHOTO_READ_ONLY":
                    errorMessage = context.getString(R.string.cloudalbum_code_photo_read_only);
                    break;
                case "IMALBUM/TEMPLATE_ALBUM_EXISTED":
                    errorMessage = context.getString(R.string.cloudalbum_code_template_album_existed);
                    break;
                case "IMALBUM/TEMPLATE_ALBUM_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_template_album_not_found);
                    break;
                case "IMALBUM/ORG_APP_EXISTED":
                    errorMessage = context.getString(R.string.cloudalbum_code_org_app_existed);
                    break;
                case "IMALBUM/ORG_APP_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_org_app_not_found);
                    break;
                case "IMALBUM/ORG_APP_ACCESS_DENIED":
                    errorMessage = context.getString(R.string.cloudalbum_code_org_app_access_denied);
                    break;
                case "IMALBUM/PILOT_ALBUM_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_pilot_album_not_found);
                    break;
                case "IMALBUM/PILOT_BANNER_NOT_FOUND":
                    errorMessage = context.getString(R.string.cloudalbum_code_pilot_banner_not_found);
                    break;
            }
        }

        return errorMessage;
    }

    /**
     * id must be a string resource id, read only when neither the album code table nor the content
     * service produced a message. A throwable that is not a ResourceException skips the first
     * stage and goes straight to the content service lookup.
     */
    public static String getErrorMessage(Throwable throwable, int id){
        String str = null;

        if (throwable instanceof ResourceException){
            str = getResourceErrorMessage(AppFactory.instance().getApplicationContext(), (ResourceException)throwable);
        }

        // The content service is consulted only when the album-specific mapping found nothing, so
        // album codes take precedence over its generic messages.
        if (str == null) {
            str = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), throwable);

            // The caller's resource is the last fallback, used only when both earlier sources
            // returned null.
            if (str == null){
                str = AppFactory.instance().getApplicationContext().getString(id);
            }
        }

        return str;
    }
}
