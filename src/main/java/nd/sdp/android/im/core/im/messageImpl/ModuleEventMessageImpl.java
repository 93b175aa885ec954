/*
 * Carries a module event whose raw message is a JSON object. It is never saved to the database or
 * shown in a conversation. getEventName reads its event_name field, and getParam hands the whole
 * raw JSON to scripts under event_param.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleEventMessageImpl extends SDPMessageImpl {
    public ModuleEventMessageImpl() {
        super();
        isSaveDb = false;
        isNeedShowInConversation = false;
        contentType = ContentType.MODULE_EVENT.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable<String, String> getParam() {
        MapScriptable<String, String> params = new MapScriptable<>();
        params.put("event_param", rawMessage);
        return params;
    }

    public String getEventName() {
        String eventName = null;
        try {
            JSONObject param = new JSONObject(rawMessage);
            // optString gives an empty string when the key is absent; unparsable JSON instead
            // leaves the result null after the exception is logged.
            eventName = param.optString("event_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventName;
    }
}
