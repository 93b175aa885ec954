package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.utils.AppManager;

/**
 * 钱包页面的基类：登记到页面栈（AppManager），提供取控件、标题栏和返回键的设置，以及请求出错时的提示。
 * 标题栏是布局里 id 为 module_wallet_main_title 的 Toolbar。
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    /** The page's title bar, found by the title setters. */
    protected Toolbar toolbar;

    /** The same title bar, under the name some pages use. */
    protected Toolbar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in onCreate and removed in onDestroy, so AppManager holds only pages that are
        // still alive.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) findViewById(id);
    }

    private Toolbar findTitleBar() {
        // Looked up once and cached. A later setContentView with another layout keeps the old bar.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.module_wallet_main_title);
        }
        // titleBar is set equal to toolbar on each lookup, so pages using either name see the same
        // bar. Both stay null until a title or back setter runs.
        titleBar = toolbar;
        return toolbar;
    }

    /** Shows the title on the title bar, or on the window when the layout has none. */
    protected void setTitleText(int titleRes) {
        Toolbar bar = findTitleBar();
        if (bar != null) {
            bar.setTitle(titleRes);
        } else {
            setTitle(titleRes);
        }
    }

    /**
     * setToolbarTitle, setTitleRes and setPageTitle are other names for setTitleText.
     */
    protected void setToolbarTitle(int titleRes) {
        setTitleText(titleRes);
    }

    protected void setTitleRes(int titleRes) {
        setTitleText(titleRes);
    }

    protected void setPageTitle(int titleRes) {
        setTitleText(titleRes);
    }

    /** Sets the title and the back arrow of the title bar. */
    protected void initTitleBar(int titleRes) {
        setTitleText(titleRes);
        enableBackNavigation();
    }

    /** The back arrow of the title bar closes the page. */
    protected void enableBackNavigation() {
        Toolbar bar = findTitleBar();
        // Without the bar there is no back arrow. The system back key still works.
        if (bar == null) {
            return;
        }
        bar.setNavigationIcon(R.drawable.module_wallet_mainpage_back_selector);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so a page's override of it also applies to the
                // arrow.
                onBackPressed();
            }
        });
    }

    /**
     * This and the no-argument setup methods below are other names for enableBackNavigation and
     * behave the same.
     */
    protected void initBackButton() {
        enableBackNavigation();
    }

    protected void setupActionBar() {
        enableBackNavigation();
    }

    protected void setupToolbar() {
        enableBackNavigation();
    }

    protected void initToolbar() {
        enableBackNavigation();
    }

    protected void initTitleBar() {
        enableBackNavigation();
    }

    protected void initTitleBarActions() {
        enableBackNavigation();
    }

    protected void initCommonListeners() {
        enableBackNavigation();
    }

    protected void afterViewsInit() {
        enableBackNavigation();
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideSoftKeyboard() {
        View focused = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus the keyboard is left as it is.
        if (focused != null && imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /** A tap on the page outside the inputs closes the keyboard. */
    protected void onContainerClick() {
        hideSoftKeyboard();
    }

    /** Tells the user why a request of this page failed. */
    protected void handleException(Exception ex) {
        handleHttpError(ex);
    }

    /** Tells the user why a request failed. */
    public static void handleHttpError(Exception ex) {
        // Shows the exception's message. A null exception or an empty message shows the generic
        // network error text.
        ToastUtil.show(ex, R.string.module_wallet_net_work_err);
    }

    public static void showHttpError(Exception ex) {
        handleHttpError(ex);
    }

    /**
     * The context is not read. ToastUtil takes the application context itself.
     */
    public static void handleHttpException(Context context, Exception ex) {
        handleHttpError(ex);
    }

    public static void showHttpErrorFor(Context context, Exception ex) {
        handleHttpError(ex);
    }
}
