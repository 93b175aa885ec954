/*
 * Requests a page of history messages for one conversation. The constructor checks the arguments,
 * and doRequest sends the conversation id, starting message id, count and conversation type to the
 * core service with code 10028.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class GetConvHistoryMessage extends BaseOperation {

    private String convId = "";
    private long msgId = 0;
    private int count = 0;
    private final int convType;

    public GetConvHistoryMessage(Context context, String convId, long msgId, int count, int convType) {
        super(context);
        this.convType = convType;
        // convType is stored before the check. An empty convId or a msgId of zero or less throws
        // IllegalArgumentException, while count is accepted as given, including zero or negative
        // values.
        if ( TextUtils.isEmpty(convId) || msgId <= 0 ){
            throw new IllegalArgumentException("");
        }
        this.convId = convId;
        this.msgId = msgId;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10028);
        bundle.putString("CONV_ID", this.convId);
        bundle.putLong("MSG_ID", this.msgId);
        bundle.putInt("COUNT", this.count);
        bundle.putInt("CONV_TYPE", convType);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
