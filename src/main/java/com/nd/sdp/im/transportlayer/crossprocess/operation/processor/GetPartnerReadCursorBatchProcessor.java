/*
 * Handles the GetPartnerReadCursorBatch code by passing the parcelable list under "PARTNER_INFOS"
 * to updatePartners.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class GetPartnerReadCursorBatchProcessor extends BaseOperationProcessor {
    public GetPartnerReadCursorBatchProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            // The list is an untyped ArrayList; a missing key yields null, which is passed on
            // unchecked.
            ArrayList partnerInfos = bundle.getParcelableArrayList("PARTNER_INFOS");
            getMessageTransportOperator().updatePartners(partnerInfos);
        }
    }
}
