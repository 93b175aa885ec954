/*
 * Screen that hosts PkRandomMatchFragment. launch packs a PkRandomMatchConfig into the intent
 * extras under PK_RANDOM_MATCH_CONFIG, and the @Restore field carries the same key so the config
 * can come back into mRandomMatchConfig. onCreateFragment then hands that config on to the
 * fragment.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class PkRandomMatchActivity extends PkBaseSingleFragmentActivity<PkRandomMatchFragment> {

    /**
     * Random Match.
     */
    private static final String PK_RANDOM_MATCH_CONFIG = "pk_random_match_config";

    /**
     * Uses the same key that launch writes, so the config put into the intent can be restored
     * here.
     */
    @Restore(PK_RANDOM_MATCH_CONFIG)
    protected PkRandomMatchConfig mRandomMatchConfig;

    public PkRandomMatchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, PkRandomMatchConfig config) {
        // A null config logs an error and returns, so no screen opens and the caller gets no other
        // signal.
        if (config == null) {
            ExpLog.e("PkRandomMatchActivity", "config == null");
            return;
        }

        Intent intent = new Intent(context, PkRandomMatchActivity.class);
        Bundle args = new Bundle();
        // Stored as Serializable, which PkRandomMatchConfig implements.
        args.putSerializable(PK_RANDOM_MATCH_CONFIG, config);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    @Override
    protected PkRandomMatchFragment onCreateFragment() {
        // Passes the restored config on; the fragment reads its pk id, so the config must be
        // present by this point.
        return PkRandomMatchFragment.newInstance(mRandomMatchConfig);
    }

    /**
     * Empty and without a super call, so none of the base class's afterCreate work runs for this
     * activity.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

}
