/*
 * Gates actions on the login state reported by UCManagerUtil.isUserLogin. When the user is logged
 * in, both checks return true. Otherwise they return false and either show a confirm dialog or
 * open the login page at once. In the dialog, the right button dismisses it and opens the login
 * page, and the left button only dismisses it. The login page is opened with the application
 * context, not the caller's.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.dialogfragment.EnrollConfirmDlg;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

public class EnrollLoginValidateUtil {

    /**
     * 登入验证
     *
     * @param manager 管理器
     * @return 是否验证成功
     */

    public static boolean loginValidate(FragmentManager manager) {
        // Neither path runs the caller's action again after a login, so callers must stop when
        // this returns false.
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showLoginDialog(manager);
        return false;
    }

    /**
     * 判断登入
     *
     * @return
     */
    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showUcLogin();
        return false;
    }

    /**
     * 显示login对话
     *
     * @param manager
     */
    public static void showLoginDialog(FragmentManager manager) {
        // The dialog is created inside a builder callback and shown under EnrollConfirmDlg.TAG.
        EnrollDialogUtil.safeShowDialogFragment(manager,
                new EnrollDialogUtil.IDialogBuilder<EnrollConfirmDlg>() {
                    @Override
                    public EnrollConfirmDlg build() {
                        return getLoginConfirmDlg();
                    }
                }, EnrollConfirmDlg.TAG);
    }

    /**
     * Only the title, content and right-button text are set; no left-button text is set here, and
     * a single click does nothing.
     */
    private static EnrollConfirmDlg getLoginConfirmDlg() {
        final EnrollConfirmDlg loginConfirmDlg = new EnrollConfirmDlg();
        loginConfirmDlg.setTitle(R.string.e_enroll_login_validate_title);
        loginConfirmDlg.setContent(R.string.e_enroll_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.e_enroll_login_validate_right);
        loginConfirmDlg.setOnBtnClickListener(new EnrollConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Dismisses the dialog before navigating so it is not left open behind the login
                // page.
                loginConfirmDlg.dismiss();
                showUcLogin();
            }
        });
        return loginConfirmDlg;
    }

    private static void showUcLogin() {
        // The login URI turns guest mode off.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
