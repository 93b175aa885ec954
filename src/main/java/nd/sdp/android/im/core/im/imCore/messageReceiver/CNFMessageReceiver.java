/*
 * Forwards each non-null custom message to the app framework by triggering the
 * receive_customIMMessage event, with the raw text under the key "msg". Unlike the other
 * receivers, it does not save, ack or look up a conversation.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 收到自定义消息，触发receive_customIMMessage事件
 */
public class CNFMessageReceiver implements IMessageReceiver {

    public CNFMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveMessage(SDPMessageImpl message) {
        if(message == null){
            return;
        }
        MapScriptable<String,Object> param = new MapScriptable<>();
        param.put("msg",message.getRawMessage());
        AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(),"receive_customIMMessage",param);
    }
}
