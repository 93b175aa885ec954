/*
 * Opens NoticeDetailAcitivity for a URL supplied by the JavaScript side. Only the first element of
 * the argument array is read, it must be a JSON object, and its url field decides whether anything
 * happens. No callback result is sent.
 */
package com.nd.social.component.notice.action;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticePageJumpAction extends CommonServiceAbstractFactory {
    public NoticePageJumpAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordovaInterface, JSONArray jsonArray, CallbackContext callbackContext)
            throws JSONException {
        // A null or empty array is ignored silently, with no log and no callback.
        if (jsonArray != null && jsonArray.length() > 0) {
            // getJSONObject throws JSONException if element 0 is not an object, and that exception
            // propagates out of execute.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // optString yields an empty string for a missing url key, so [{}] stops at the isEmpty
            // check, while [{"url":"x"}] opens the detail page with url x.
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Logger.d("cordova", "NoticePageJumpAction:" + jsonArray.toString());
                final Intent intent = new Intent();
                intent.setClass(cordovaInterface.getActivity(), NoticeDetailAcitivity.class);
                // is_back_gone is always passed as false from this action.
                intent.putExtra("is_back_gone", false);
                intent.putExtra("url", url);

                cordovaInterface.getActivity().startActivity(intent);
            }
        }
    }

}
