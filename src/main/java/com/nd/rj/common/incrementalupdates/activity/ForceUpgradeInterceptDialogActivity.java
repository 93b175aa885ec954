package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.rj.common.incrementalupdates.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;

/**
 * Shown while a forced upgrade is being downloaded and the user returns to the app: the app
 * cannot be used until the upgrade is installed, so confirming quits it.
 */
public class ForceUpgradeInterceptDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable: back or a touch outside cannot close it, so OK is the only way out and
        // it always quits the app.
        new AlertDialog.Builder(this)
                .setMessage(R.string.inc_upgrade_force_updating)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before finish so the dialog's window is not left on a
                        // finishing activity.
                        dialog.dismiss();
                        UpgradeManager.exitSoft();
                        finish();
                    }
                })
                .show();
    }
}
