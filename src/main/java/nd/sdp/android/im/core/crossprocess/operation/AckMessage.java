/*
 * Sends an acknowledgement for a message to the core service. doRequest wraps the message in a
 * BaseSdpMessage and tags SDPMessageImpl instances with the SendAckMessage operation. It then
 * starts the service with request code 10025 and the wrapper under "MSG". Unlike the burn and
 * max-read-id requests, it does not add the message to the cache.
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

public class AckMessage extends BaseMessageOperation {


    public AckMessage(Context context, ICacheOperator cache, IMessage msg) {
        super(context, cache, msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void doRequest() {
        BaseSdpMessage baseSdpMessage = new BaseSdpMessage(msg);
        // Any other IMessage type is sent without an operation or concrete type set on the
        // wrapper.
        if ( msg instanceof SDPMessageImpl ){
            baseSdpMessage.setOperationType(IMTransportOperationType.SendAckMessage.getValue());
            baseSdpMessage.setConcreteMsgType(ConcreteMessageType.SDPMessageImpl.getValue());
        }

        Intent intent = genIntent();
        Bundle bundle = genBundle(10025);
        bundle.putParcelable("MSG", baseSdpMessage);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }

}
