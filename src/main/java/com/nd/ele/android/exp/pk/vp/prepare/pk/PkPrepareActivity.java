/*
 * Opens the PK preparation screen for one PK id. launch puts the id into an intent extra under
 * "pk_id", the @Restore field on pkId uses that same key, and onCreateFragment passes the id to
 * the single hosted PkPrepareFragment.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答题准备Activity
 *
 */
public class PkPrepareActivity extends PkBaseSingleFragmentActivity<BasePrepareFragment> {

    /**
     * The key must match the extra name written in launch, or pkId stays null.
     */
    @Restore("pk_id")
    private String pkId;

    public PkPrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty id is only logged, and no activity starts. Otherwise the id travels as a
     * Serializable extra.
     */
    public static void launch(Context context, String pkId) {
        if (TextUtils.isEmpty(pkId)) {
            ExpLog.e("PkPrepareActivity#launch()", "pkId is null.");
        } else {
            Intent intent = new Intent(context, PkPrepareActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("pk_id", pkId);
            intent.putExtras(data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected BasePrepareFragment onCreateFragment() {
        // The fragment gets the id as its own "pk_id" argument.
        return PkPrepareFragment.newInstance(pkId);
    }
}
