/*
 * Handles a Cordova call whose first argument object holds a count and a data array. It posts two
 * events to the default EventBus in this order: first a ReviewNewsEvent with the count, then a
 * CategoryEvent holding the first data entry as JSON text and the current activity.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.events.ReviewNewsEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAction extends CommonServiceAbstractFactory {
    public CategoryAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext) throws JSONException {

        // A null or empty argument array posts neither event.
        if (example == null || example.length() <= 0) {
            return;
        }
        JSONObject obj = example.optJSONObject(0);

        //发送通知，更新“待点评”的数目
        ReviewNewsEvent newsEvent = new ReviewNewsEvent();
        // optInt gives 0 when "count" is missing or not numeric, so the count event is still
        // posted.
        newsEvent.setCount(obj.optInt("count"));
        EventBus.getDefault().post(newsEvent);

        CategoryEvent event = new CategoryEvent();

        // getJSONArray and getJSONObject throw JSONException if "data" is missing or empty, or if
        // it has no object at index 0. By then the count event has already been posted.
        event.menuJson = obj.getJSONArray("data").getJSONObject(0).toString();
        event.activity = cordova.getActivity();
        EventBus.getDefault().post(event);
    }
}
