package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

/**
 * Shows the upgrade dialog for a found new version (extras "app_name", "update_info",
 * "app_path") from any context, e.g. the automatic check. "Later" closes it, or quits the app
 * when the upgrade is forced; "now" starts the download.
 */
public class UpgradeDialogActivity extends Activity implements DialogInterface.OnDismissListener {

    private UpgradeInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = getIntent().getParcelableExtra("update_info");
        // Without upgrade info there is nothing to show, so the activity closes at once.
        if (mInfo == null) {
            finish();
            return;
        }
        ManualUpgradeParam param = new ManualUpgradeParam();
        // This screen is started from the running app, so the app is installed.
        param.appInstalled = true;
        param.appName = getIntent().getStringExtra("app_name");
        param.appPath = getIntent().getStringExtra("app_path");
        param.upgradeInfo = mInfo;
        UpgradeDialog dialog = new UpgradeDialog(this, param);
        // The activity has no view of its own, so it closes together with the dialog.
        dialog.setOnDismissListener(this);
        dialog.getDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // mInfo is non-null here, because onCreate returns earlier otherwise.
                if (mInfo.isForce()) {
                    UpgradeManager.exitSoft();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
