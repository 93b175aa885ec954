package nd.sdp.android.im.sdk.group.sysMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads parts of group system messages.
 */
public final class SysMsgJsonHelper {
    private SysMsgJsonHelper() {
    }

    /**
     * The member uids of the message: its "members" array (numbers or strings), else the
     * "info" object's; empty entries are left out, and a message without either gives an empty
     * list.
     */
    public static ArrayList<String> getUidsFromJson(JSONObject message) {
        ArrayList<String> uids = new ArrayList<>();
        if (message == null) {
            return uids;
        }
        // A top-level "members" array wins. The one inside "info" is read only when there is none.
        JSONArray members = message.optJSONArray("members");
        if (members == null) {
            JSONObject info = message.optJSONObject("info");
            members = info == null ? null : info.optJSONArray("members");
        }
        if (members == null) {
            return uids;
        }
        for (int i = 0; i < members.length(); i++) {
            Object item = members.opt(i);
            String uid;
            if (item instanceof JSONObject) {
                // For an object entry "uri" is used, else "uid". An entry with neither gives an
                // empty string and is left out.
                uid = ((JSONObject) item).optString("uri", ((JSONObject) item).optString("uid"));
            } else {
                // Plain entries are turned into text, so the number 12345 becomes "12345".
                uid = item == null ? "" : String.valueOf(item);
            }
            if (uid.length() > 0) {
                uids.add(uid);
            }
        }
        return uids;
    }
}
