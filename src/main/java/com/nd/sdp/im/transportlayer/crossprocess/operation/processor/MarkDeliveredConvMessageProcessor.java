/*
 * Handles the MarkDeliveredConvMessage code by forwarding a conversation id and a parcelable list
 * of message infos to saveConversationMessages.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MarkDeliveredConvMessageProcessor extends BaseOperationProcessor {
    public MarkDeliveredConvMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if(bundle != null){
            String convId = bundle.getString("CONV_ID");
            // Neither value is validated, so either may reach the operator as null when its key is
            // missing.
            ArrayList infos = bundle.getParcelableArrayList("CONV_MSG_INFOS");
            getMessageTransportOperator().saveConversationMessages(convId,infos);
        }
    }
}
