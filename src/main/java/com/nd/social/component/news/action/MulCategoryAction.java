/*
 * Takes a Cordova call whose first argument object holds a count and a data array. It posts a
 * ReviewNewsEvent with the count, then a MulCategoryEvent that is filled through its setters with
 * the first data element as text and the current activity. Both go to the default EventBus in that
 * order.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.MulCategoryEvent;
import com.nd.social.component.news.events.ReviewNewsEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MulCategoryAction extends CommonServiceAbstractFactory {

    public MulCategoryAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example,
                        CallbackContext callbackContext) throws JSONException {

        // Null or empty arguments post neither event.
        if (example == null || example.length() <= 0) {
            return;
        }
        JSONObject obj = example.optJSONObject(0);

        //发送通知，更新“待点评”的数目
        ReviewNewsEvent newsEvent = new ReviewNewsEvent();
        // optInt turns a missing or non-numeric count into 0.
        newsEvent.setCount(obj.optInt("count"));
        EventBus.getDefault().post(newsEvent);

        MulCategoryEvent event = new MulCategoryEvent();

        // get(0) accepts any element type, so a string or number at index 0 is passed on in its
        // toString form. A missing or empty array throws JSONException.
        event.setJson(obj.getJSONArray("data").get(0).toString());
        event.setActivity(cordova.getActivity());
        EventBus.getDefault().post(event);
    }
}
