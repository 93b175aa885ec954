/*
 * Asks the core service to burn a message. doRequest wraps the message in a BaseSdpMessage and
 * tags SDPMessageImpl instances with the SendBurnMessage operation. It stores the original message
 * in the cache, then starts the service with code 10031 and the wrapper under "MSG".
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

public class BurnMessage extends BaseMessageOperation {
    public BurnMessage(Context context, ICacheOperator cache, IMessage msg) {
        super(context, cache, msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        BaseSdpMessage baseSdpMessage = new BaseSdpMessage(msg);
        if ( msg instanceof SDPMessageImpl ) {
            baseSdpMessage.setOperationType(IMTransportOperationType.SendBurnMessage.getValue());
            baseSdpMessage.setConcreteMsgType(ConcreteMessageType.SDPMessageImpl.getValue());
        }
        // The cache entry is added before the service is started, so it is already in place when
        // the request is sent.
        mCache.addCacheMessage(msg);
        Intent intent = genIntent();
        Bundle bundle = genBundle(10031);
        bundle.putParcelable("MSG", baseSdpMessage );
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
