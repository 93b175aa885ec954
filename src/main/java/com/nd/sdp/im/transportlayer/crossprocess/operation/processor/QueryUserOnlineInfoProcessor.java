/*
 * Handles the QueryUserOnlineInfo code by passing the user id list under "UIDS" to
 * removeConversations.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class QueryUserOnlineInfoProcessor extends BaseOperationProcessor {
    public QueryUserOnlineInfoProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            ArrayList<String> uids = bundle.getStringArrayList("UIDS");
            // A null or empty list is dropped, so the operator is only called with at least one
            // id.
            if (uids != null && uids.size() > 0) {
                getMessageTransportOperator().removeConversations(uids);
            }
        }
    }
}
