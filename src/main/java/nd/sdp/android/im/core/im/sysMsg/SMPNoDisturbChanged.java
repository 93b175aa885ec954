/*
 * Handles the system command that reports a change to a no-disturb setting. Through the base
 * class, procBusiness reaches procSelfBusiness, which reads the conversation id from the message
 * JSON, fetches that conversation's current setting through NoDisturbCom and hands it to
 * NoDisturbManager to save or delete.
 */
package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONObject;

/**
 * 免打扰消息处理
 */
public class SMPNoDisturbChanged extends BaseSysMsgProcessor {
    /**
     * Key under which SysMsgProcessorFactory registers this class; a message whose command equals
     * it gets this processor.
     */
    public static final String Command = "POL_ND_CHANGE";

    public SMPNoDisturbChanged(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        updateNoDisturbSetting(mMessageObject);
    }

    private static void updateNoDisturbSetting(JSONObject messageObject){
        // optString gives an empty string when "convid" is absent, so the TextUtils check skips
        // such messages.
        String convId = messageObject.optString("convid");
        if(!TextUtils.isEmpty(convId)){
            ArrayList<String> convIds = new ArrayList<>();
            convIds.add(convId);
            NoDisturbSimpleList listEntity = NoDisturbCom.queryNoDisturbInfo(convIds);
            if(listEntity != null && listEntity.entities != null && !listEntity.entities.isEmpty()){
                // The query asked for one conversation, so only the first entity is used, together
                // with the list's updateTime.
                NoDisturbSimple entity = listEntity.entities.get(0);
                NoDisturbManager.INSTANCE.saveOrDelete(entity, listEntity.updateTime, null);
            }
        }
    }
}
