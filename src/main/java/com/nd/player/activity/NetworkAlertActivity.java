/*
 * Shows the network prompt from its own activity. start() forwards the dentry id, and onCreate
 * stores it and opens a dialog. The continue button launches InteractionPlayerActivity with that
 * id, and the cancel button only closes the dialog. Every dismissal, whether by either button or
 * by cancelling, finishes this activity, so it does not stay behind the dialog.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.player.R;

public class NetworkAlertActivity extends Activity{

    /**
     * Keeps a non-null default so the continue button always passes a string id, even when no
     * extras arrive.
     */
    private String mDentryId = "";
    private AlertDialog mDlgNetworkAlert;


    /**
     *  启动网络提示页面
     */
    public static void start(Context pContext, String pDentryId) {
        Intent intent = new Intent(pContext, NetworkAlertActivity.class);
        intent.putExtra(InteractionPlayerActivity.BUNDLEKEY_GIFDENTRYID, pDentryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_alert);

        initDatas();
        showNetworkAlert();

    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The two-argument getString falls back to the same default when the key is missing or
            // maps to null.
            mDentryId = bundle.getString(InteractionPlayerActivity.BUNDLEKEY_GIFDENTRYID, "");
        }
    }

    /**
     * 网络提示框
     */
    private void showNetworkAlert() {
        mDlgNetworkAlert = new AlertDialog.Builder(this, R.style.CloudAlbumCustomDialog).create();
        mDlgNetworkAlert.setCancelable(true);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        mDlgNetworkAlert.show();
        Window window = mDlgNetworkAlert.getWindow();
        window.setContentView(R.layout.interactionplayer_dialog_networkalert);
        window.findViewById(R.id.tv_download_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 继续下载，跳转 InteractionPlayerActivity
                InteractionPlayerActivity.start(NetworkAlertActivity.this, mDentryId);
                // The player is launched before the dismissal, and the dismissal then finishes
                // this activity through the dismiss listener, leaving only the player.
                if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                    mDlgNetworkAlert.dismiss();
                }

            }
        });

        window.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 关闭对话框
                if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                    mDlgNetworkAlert.dismiss();
                }

            }
        });

        // Both buttons and a cancel by the back key end in a dismissal, so this one listener
        // handles every way out.
        mDlgNetworkAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NetworkAlertActivity.this.finish();
            }
        });
    }

}
