/*
 * Requests read cursors for several conversations at once, sending the list of conversation ids to
 * the core service with request code 10029; a null or empty list is rejected at construction.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class GetConvReadCursorBatch extends BaseOperation {

    private ArrayList<String> convIds;

    public GetConvReadCursorBatch(Context context, ArrayList<String> convIds) {
        super(context);
        if ( convIds == null || convIds.size() <= 0 ){
            throw new IllegalArgumentException("");
        }
        // The caller's list is kept by reference, so changes made before doRequest reach the
        // request.
        this.convIds = convIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10029);
        bundle.putStringArrayList("CONV_IDS", this.convIds);
        intent.putExtras(bundle);
        this.getContext().startService(intent);
    }
}
