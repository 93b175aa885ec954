/*
 * Checks login before course actions. When the user is not logged in, it either asks first in a
 * confirm dialog or opens the login page directly. Both loginValidate overloads return true only
 * for a logged-in user; otherwise they start the prompt and return false, so callers should stop
 * the action. The dialog's buttons do their own dismiss and login work before forwarding to an
 * optional listener.
 */
package com.nd.hy.android.course.utils;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 登录验证框
 */
public class CourseLoginValidateUtil {

    public CourseLoginValidateUtil() {

    }

    public static boolean loginValidate(final FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showLoginDialog(fragmentManager);
        return false;
    }

    public static boolean loginValidate() {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        showUcLogin();
        return false;
    }

    public static void showLoginDialog(final FragmentManager fragmentManager) {
        showLoginDialog(fragmentManager, null);
    }

    /**
     * The dialog is made by a builder passed to CourseViewUtil.safeShowDialogFragment under
     * CommonConfirmDlg.TAG; a null listener is allowed.
     */
    public static void showLoginDialog(final FragmentManager fragmentManager, final CommonConfirmDlg.OnBtnClickListener listener) {

        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg(listener);
            }
        }, CommonConfirmDlg.TAG);

    }

    private static CommonConfirmDlg getLoginConfirmDlg(final CommonConfirmDlg.OnBtnClickListener listener) {
        final CommonConfirmDlg loginConfirmDlg = new CommonConfirmDlg();
        loginConfirmDlg.setTitle(R.string.course_login_validate_title);
        loginConfirmDlg.setContent(R.string.course_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.course_login_validate_right_text);
        // Left dismisses, right dismisses and opens the login page, and a single click dismisses
        // nothing. Each then forwards to the caller's listener if one was given.
        loginConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
                if(listener != null){
                    listener.OnSingleClickListener();
                }
            }

            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();

                if(listener != null){
                    listener.OnLeftClickListener();
                }
            }

            @Override
            public void OnRightClickListener() {
                loginConfirmDlg.dismiss();
                showUcLogin();

                if(listener != null){
                    listener.OnRightClickListener();
                }
            }
        });

        return loginConfirmDlg;
    }

    private static CommonConfirmDlg getLoginConfirmDlg() {
        return getLoginConfirmDlg(null);
    }

    private static void showUcLogin() {
        // Opens the user-center login component with guest mode turned off, using the app context.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }
}
