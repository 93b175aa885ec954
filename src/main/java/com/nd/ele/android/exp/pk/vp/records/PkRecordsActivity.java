/*
 * Hosts one PkRecordsFragment for a single PK id. launch puts the id into the intent extras under
 * "pk_id", the @Restore field reads it back under the same key, and onCreateFragment hands it to
 * the fragment. The screen closes when the "CLOSE_RECORD_EVENT" bus event arrives, and that
 * event's sticky copy is cleared both at launch and on receipt.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Explain: PK记录Activity
 */
public class PkRecordsActivity extends PkBaseSingleFragmentActivity<PkRecordsFragment> {

    @Restore("pk_id")
    private String pkId;

    public PkRecordsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, String pkId) {
        Intent intent = new Intent(context, PkRecordsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_id", pkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Clears any sticky close event left from an earlier screen, so it is not replayed to the
        // new activity.
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
    }

    @Override
    protected PkRecordsFragment onCreateFragment() {
        return PkRecordsFragment.newInstance(pkId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @ReceiveEvents(name = "CLOSE_RECORD_EVENT")
    public void closeRecordsActivity(){
        // Clearing the sticky copy before finishing keeps the same event from closing a later
        // records screen.
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
        finish();
    }
}
