/*
 * Requests read cursors for a batch of chat partners, sending the PartnerInfo list to the core
 * service under "PARTNER_INFOS" with request code 10034; a null or empty list is rejected at
 * construction.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息同步记录的请求API
 *
 */
public class GetPartnerReadCursorBatch extends BaseOperation {

    private List<PartnerInfo> partnerInfos;

    public GetPartnerReadCursorBatch(Context context, List<PartnerInfo> partnerInfos) {
        super(context);
        if(partnerInfos == null || partnerInfos.isEmpty()){
            throw new IllegalArgumentException("Param partnerInfos can not be empty.");
        }
        // The list is kept by reference and copied only in doRequest, so edits the caller makes
        // before the request is sent are included.
        this.partnerInfos = partnerInfos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10034);
        // Copy into an ArrayList so any List implementation passed by the caller is accepted.
        bundle.putParcelableArrayList("PARTNER_INFOS", new ArrayList<PartnerInfo>(partnerInfos));
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
