/*
 * Queries the highest read message id of a conversation. doRequest wraps the message in a
 * BaseSdpMessage and marks SDPMessageImpl instances with the SendGetMaxReadConvMessageID
 * operation. It caches the original message and starts the core service with code 10027 and the
 * wrapper under "MSG".
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.enumConst.ConcreteMessageType;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class GetConvMsgMaxReadID extends BaseMessageOperation {


    public GetConvMsgMaxReadID(Context context, ICacheOperator cache, IMessage msg) {
        super(context, cache, msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        BaseSdpMessage baseSdpMessage = new BaseSdpMessage(msg);
        if ( msg instanceof SDPMessageImpl){
            baseSdpMessage.setOperationType(IMTransportOperationType.SendGetMaxReadConvMessageID.getValue());
            baseSdpMessage.setConcreteMsgType(ConcreteMessageType.SDPMessageImpl.getValue());
        }
        // As in the burn request, caching happens before startService, so the entry exists once
        // the request is out; other message types are wrapped without an operation or concrete
        // type.
        mCache.addCacheMessage(msg);
        Intent intent = genIntent();
        Bundle bundle = genBundle(10027);
        bundle.putParcelable("MSG", baseSdpMessage);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
