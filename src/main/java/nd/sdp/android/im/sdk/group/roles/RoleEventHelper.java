/*
 * Passes a group role change on to H5 pages by raising the app-wide event
 * "im_event_group_role_info_changed" with the role JSON as its payload.
 */
package nd.sdp.android.im.sdk.group.roles;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

import org.json.JSONObject;

/**
 * 角色更新事件辅助类
 */
public class RoleEventHelper {

    public RoleEventHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 触发角色更新事件，传递角色更新消息Json
     */
    public static void triggerGroupRoleH5Event (JSONObject roleProfile) {
        MapScriptable data = new MapScriptable<>();
        // The JSON is passed as text under key "dispatch". A null roleProfile throws
        // NullPointerException here.
        data.put("dispatch", roleProfile.toString());
        AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(),
                "im_event_group_role_info_changed", data);
    }
}
