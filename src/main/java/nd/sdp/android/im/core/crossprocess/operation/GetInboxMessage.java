/*
 * Fetches inbox messages starting from a given inbox id, sending that id and the limit to the core
 * service with request code 10030. Neither value is checked, and the field default of 50 is always
 * replaced by the constructor argument.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetInboxMessage extends BaseOperation {

    private long startInboxId = 0;
    private int limit = 50;

    public GetInboxMessage(Context context, long startInboxId, int limit) {
        super(context);
        this.startInboxId = startInboxId;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10030);
        bundle.putLong("START_INBOX_ID", this.startInboxId);
        bundle.putInt("LIMIT", this.limit);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
