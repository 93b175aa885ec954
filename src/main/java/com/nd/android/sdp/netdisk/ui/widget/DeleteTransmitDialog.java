package com.nd.android.sdp.netdisk.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;

/**
 * Asks whether to delete a failed transfer; yes stops it and drops its record.
 */
public class DeleteTransmitDialog extends DialogFragment {

    private static final String KEY_DENTRY = "transmit_dentry";

    /**
     * The dentry travels in the arguments Bundle, so it is restored when the fragment is
     * recreated.
     */
    public static DeleteTransmitDialog newInstance(TransmitDentry dentry) {
        DeleteTransmitDialog dialog = new DeleteTransmitDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DENTRY, dentry);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This may be null when the arguments hold no dentry; then OK only closes the dialog.
        final TransmitDentry dentry = getArguments().getParcelable(KEY_DENTRY);
        // A null listener lets Cancel simply close the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.netdisk_delete_transmit_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dentry != null) {
                            // The running transfer is found by its local path, and its stored
                            // record by its key.
                            NetDiskDaoManager.stopTransfer(dentry.getLocalPath());
                            TransmitDao.getInstance().deleteByKey(dentry.getKey());
                        }
                    }
                })
                .create();
    }
}
