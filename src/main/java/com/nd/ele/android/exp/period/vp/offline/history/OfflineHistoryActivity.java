/*
 * Hosts `OfflineHistoryFragment` in a single-fragment activity. `launch` puts the config into the
 * intent extras under `HISTORY_CONFIG`. The `@Restore` field with the same key is filled from
 * those extras, and `onCreateFragment` hands it to the fragment.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class OfflineHistoryActivity extends PeriodBaseSingleFragmentActivity<OfflineHistoryFragment> {
    private static final String HISTORY_CONFIG = "history_config";
    @Restore(HISTORY_CONFIG)
    protected OfflineHistoryConfig mHistoryConfig;

    public static void launch(Context context, OfflineHistoryConfig historyConfig) {
        // A null config is logged and no activity is started, so the fragment always receives a
        // config from this path.
        if (historyConfig == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, OfflineHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(HISTORY_CONFIG,historyConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected OfflineHistoryFragment onCreateFragment() {
        return OfflineHistoryFragment.newInstance(mHistoryConfig);
    }
}
