/*
 * Checks whether a user is logged in and, if not, steers them to the login page either directly or
 * through a confirmation dialog. The FragmentManager overload of loginValidate shows the dialog
 * through showLoginDialog. That method hands a lazily building IDialogBuilder to
 * safeShowDialogFragment, so a dialog already visible under CommonConfirmDlg.TAG is not shown
 * twice. The dialog's right button closes it and opens the login page through showUcLogin, which
 * is the same route the no-argument loginValidate takes at once.
 */
package com.nd.ele.android.measure.problem.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Description : 登录态验证工具类
 */

public class ExamLoginValidateUtil {

    public ExamLoginValidateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when the user is already logged in. Otherwise it shows the confirm dialog
     * and returns false at once, without waiting for the user's choice.
     */
    public static boolean loginValidate(FragmentManager fm) {
        boolean isLogin = false;
        if (UCManagerUtil.isUserLogin()) {
            isLogin = true;
        } else {
            showLoginDialog(fm);
        }
        return isLogin;
    }

    /**
     * Same check, but when the user is not logged in it opens the login page directly, with no
     * dialog.
     */
    public static boolean loginValidate() {
        boolean isLogin = false;
        if (UCManagerUtil.isUserLogin()) {
            isLogin = true;
        } else {
            showUcLogin();
        }
        return isLogin;
    }

    public static void showLoginDialog(FragmentManager fm) {
        showLoginDialog(fm, null);
    }

    /**
     * The listener may be null. The button handlers in getLoginConfirmDlg run their own steps
     * first and then forward each click to it.
     */
    public static void showLoginDialog(FragmentManager fm, final CommonConfirmDlg.OnBtnClickListener listener) {

        safeShowDialogFragment(fm, new IDialogBuilder<CommonConfirmDlg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CommonConfirmDlg build() {
                return getLoginConfirmDlg(listener);
            }
        }, CommonConfirmDlg.TAG);
    }

    /**
     * The fragment found under tag is cast to T without a check, so tag must only ever hold a T.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T fragment = (T) fm.findFragmentByTag(tag);
        // builder.build() is called only when a new instance is needed.
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            return;
        }

        // An instance that is still attached but not visible is dismissed and replaced by a fresh
        // build. A found but unattached instance is added again as it is.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            // Allows the commit after the host has saved its state. Any failure is logged, and the
            // dialog is then simply not shown.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private static CommonConfirmDlg getLoginConfirmDlg(final CommonConfirmDlg.OnBtnClickListener listener) {

        final CommonConfirmDlg loginConfirmDlg = new CommonConfirmDlg();
        loginConfirmDlg.setTitle(R.string.hyee_login_validate_title);
        loginConfirmDlg.setContent(R.string.hyee_login_use_alert);
        loginConfirmDlg.setRightBtn(R.string.hyee_login_validate_right_text);
        loginConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSingleClickListener() {
                // A single click only forwards to the listener. Unlike the two buttons, it does
                // not dismiss the dialog.
                if (listener != null) {
                    listener.OnSingleClickListener();
                }
            }

            @Override
            public void OnLeftClickListener() {
                loginConfirmDlg.dismiss();
                if (listener != null) {
                    listener.OnLeftClickListener();
                }
            }

            @Override
            public void OnRightClickListener() {
                // Order matters here: dismiss the dialog, open the login page, then notify the
                // listener.
                loginConfirmDlg.dismiss();
                showUcLogin();
                if (listener != null) {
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
        // Uses the app-wide context from AppContextUtils, so no Activity is needed. Guest mode is
        // turned off in the page URI.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

    /**
     * Defers creating the dialog until safeShowDialogFragment finds that it needs one.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
