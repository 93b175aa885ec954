/*
 * Asks the core service for receipt summaries of the given messages in one conversation, sending
 * the conversation id and the message id array with request code 10033.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 查询会话消息回执概览
 *
 */
public class GetConvMsgReceiptSummary extends BaseOperation {

    private String convId;
    private long[] convMsgIds;

    public GetConvMsgReceiptSummary(Context context, String convId, long[] convMsgIds) {
        super(context);
        if ( TextUtils.isEmpty(convId) ){
            throw new IllegalArgumentException("Param convId can not be empty.");
        }
        if ( convMsgIds == null || convMsgIds.length == 0 ){
            throw new IllegalArgumentException("Param convMsgIdArray can not be empty.");
        }
        this.convId = convId;
        // The array is cloned so later changes by the caller do not alter what doRequest sends; an
        // empty convId or a null or empty array is rejected above.
        this.convMsgIds = convMsgIds.clone();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle  = genBundle(10033);
        bundle.putString("CONV_ID", convId);
        bundle.putLongArray("CONV_MSG_IDS", convMsgIds);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
