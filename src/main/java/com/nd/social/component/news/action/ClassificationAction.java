/*
 * Receives a Cordova call whose first argument object carries a count and a data array, and posts
 * two events to the default EventBus in turn. The first is a ReviewNewsEvent with the count. The
 * second is a ClassificationEvent holding the whole data array as JSON text, plus the calling
 * activity.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.ClassificationEvent;
import com.nd.social.component.news.events.ReviewNewsEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationAction extends CommonServiceAbstractFactory {
    public ClassificationAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext) throws JSONException {
        // Null or empty arguments post nothing.
        if(example == null || example.length() <= 0){
            return;
        }
        JSONObject obj = example.optJSONObject(0);

        //发送通知，更新“待点评”的数目
        ReviewNewsEvent newsEvent = new ReviewNewsEvent();
        // A missing or non-numeric "count" becomes 0 through optInt.
        newsEvent.setCount(obj.optInt("count"));
        EventBus.getDefault().post(newsEvent);

        ClassificationEvent event = new ClassificationEvent();

        // The whole array is kept, so [{"a":1},{"b":2}] stays two entries. A missing "data" key
        // throws JSONException after the count event is already out.
        event.mJson = obj.getJSONArray("data").toString();
        event.mActivity = cordova.getActivity();
        EventBus.getDefault().post(event);
    }
}
