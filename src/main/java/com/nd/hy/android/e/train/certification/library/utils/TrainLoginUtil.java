/*
 * Shows a confirm dialog asking the user to log in and, on confirm, hands off to the UC login flow
 * through UcManager.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * TrainLoginUtil
 * <p>Description: 登录相关控制</p>
 */

public class TrainLoginUtil {
    public TrainLoginUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The title, content and button labels come from string resources via the given context. The
     * listener captures that same context and passes it to goUcLogin on confirm, while cancel does
     * nothing. The dialog is added to fragmentManager under the tag "TipDialog".
     */
    public static void showLoginDialog(final Context context,FragmentManager fragmentManager) {
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(true, true, true);
        dialog.setTitle(context.getString(R.string.ele_etc_train_login_please));
        dialog.setContent(context.getString(R.string.ele_etc_train_login_use));
        dialog.setSureStr(context.getString(R.string.ele_etc_train_login));
        dialog.setCancelStr(context.getString(R.string.ele_etc_train_cancle));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onConfirm() {
                UcManager.goUcLogin(context);
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.show(fragmentManager, "TipDialog");
    }
}
