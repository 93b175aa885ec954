/*
 * Handles the SendMessage code by reading the message plus optional receipt settings and choosing
 * between a plain send and a send with receipts.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseMsgOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class SendMessageProcessor extends BaseMsgOperationProcessor {
    public SendMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            BaseSdpMessage msg = getMessage(bundle);
            if (msg != null) {
                ArrayList infos = bundle.getParcelableArrayList("RECEIPT_INFOS");
                boolean receiptAll = bundle.getBoolean("RECEIPT_ALL",false);
                // The plain path runs only when receipt-all is false and no receipt list is
                // present. For example, RECEIPT_ALL true with no infos still goes to
                // sendMessageWithReceipts, with a null list.
                if(!receiptAll && infos==null){
                    getMessageTransportOperator().sendTextMessage(msg);
                }else {
                    getMessageTransportOperator().sendMessageWithReceipts(msg,infos,receiptAll);
                }
            }
        }
    }
}
