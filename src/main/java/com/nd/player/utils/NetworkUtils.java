/*
 * Checks whether the active network is Wi-Fi, and shows a confirmation dialog that starts
 * InteractionPlayerActivity for the stored dentry id when the user continues. Both methods use the
 * context and dentry id given to the constructor. Each showNetworkAlert call builds a new dialog
 * and stores it in mDlgNetworkAlert, which the button handlers dismiss.
 */
package com.nd.player.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.nd.player.R;
import com.nd.player.activity.InteractionPlayerActivity;

public class NetworkUtils {

    private Context mContext;

    private String mDentryId;

    private AlertDialog mDlgNetworkAlert;

    public NetworkUtils(Context pContext, String pDentryId) {
        mContext = pContext;
        mDentryId = pDentryId;
    }

    //网络类型
    public boolean isWifiNetwork() {
        // With no active network this returns false, so being offline counts as not Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == connectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    //网络提示Dlg
    public void showNetworkAlert() {
        mDlgNetworkAlert = new AlertDialog.Builder(mContext,
                R.style.CloudAlbumCustomDialog).create();
        // Being cancelable lets the back key close the dialog without starting the player.
        mDlgNetworkAlert.setCancelable(true);
        mDlgNetworkAlert.show();
        Window window = mDlgNetworkAlert.getWindow();
        // The buttons are looked up only after setContentView installs the custom layout in the
        // shown dialog's window, so the lookups depend on this order.
        window.setContentView(R.layout.interactionplayer_dialog_networkalert);
        window.findViewById(R.id.tv_download_continue).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The player starts before the dialog is dismissed, and the isShowing
                        // check skips a dialog that is already closed.
                        InteractionPlayerActivity.start(mContext, mDentryId);
                        if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                            mDlgNetworkAlert.dismiss();
                        }
                    }
                });
        window.findViewById(R.id.tv_download_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog and starts nothing.
                        if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                            mDlgNetworkAlert.dismiss();
                        }
                    }
                });
    }
}
