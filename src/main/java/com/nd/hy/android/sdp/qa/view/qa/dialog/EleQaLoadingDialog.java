package com.nd.hy.android.sdp.qa.view.qa.dialog;

import android.os.Bundle;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Plain loading dialog with no arguments; its layout and transparent style are fixed here.
 */
public class EleQaLoadingDialog extends BaseDialogFragment {
    public EleQaLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Set here, before the dialog is built. Style 0 is the normal dialog style, so only the
        // transparent full-screen theme changes the look.
        setStyle(0, R.style.EleQaTransparentFullScreen);
    }

    public static EleQaLoadingDialog newInstance() {
        EleQaLoadingDialog loadingDialog = new EleQaLoadingDialog();
        return loadingDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
    }
}
