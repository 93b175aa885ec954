/*
 * Shows the confirmation screen for signing in elsewhere by scanning a QR code. onCreate inflates
 * the layout and binds the views. It then calls initData, which strips a fixed link prefix from
 * the scanned link and asks the presenter to log in straight away. The presenter answers later
 * through the LoginView methods. It either reveals the app name with confirm and cancel controls,
 * or shows a failure message with a rescan button. The click listener classes read the
 * package-private scanUrl and presenter fields directly.
 */
package com.nd.module_im.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialogs.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginPresenter;
import com.nd.module_im.qrcode.login.impl.LoginPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 扫二维码登陆的登录确认activity
 *
 */
public class LoginConfirmActivity extends BaseIMCompatActivity implements LoginPresenter.LoginView{

    /**
     * Intent extra key under which start() stores the scanned link and initData reads it back.
     */
    private static final String BUNDLEKEY_SCANURL = "bundlekey_scanurl";

    private Toolbar toolbar;
    private TextView infoText;
    private Button confirmButton;
    private TextView cancelText;
    private TextView failText;
    private Button rescanButton;
    private String rawScanUrl;
    /**
     * Scan code with the link prefix removed; package-private so ConfirmClickListener can pass it
     * to confirm.
     */
    String scanUrl;
    /**
     * Assigned in initData to a LoginPresenterImpl bound to this activity; ConfirmClickListener
     * reads it directly.
     */
    @Inject
    LoginPresenter presenter;
    /**
     * Kept so any later view callback can close it; null while no dialog is held.
     */
    private LoadingDialog loadingDialog;

    public LoginConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动登陆activity
     */
    public static void start(Context context, String scanUrl){
        // Callers pass the full scanned link; the prefix is stripped later in initData, not here.
        Intent intent = new Intent(context, LoginConfirmActivity.class);
        intent.putExtra(BUNDLEKEY_SCANURL, scanUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_qrcode_login);
        // initData needs the toolbar bound by initViews, and listeners are attached last so every
        // widget they use is already bound.
        initViews();
        initData();
        initListeners();
    }

    private void initViews(){
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow that BackClickListener handles and turns off the action bar title
        // display.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        infoText = (TextView) this.findViewById(R.id.tv_qrcode_login);
        confirmButton = (Button)this.findViewById(R.id.btn_qrcode_login_confirm);
        cancelText = (TextView) this.findViewById(R.id.tv_qrcode_login_cancel);
        failText = (TextView) this.findViewById(R.id.tv_qrcode_login_fail);
        rescanButton = (Button) this.findViewById(R.id.btn_qrcode_login_rescan);
    }

    private void initData(){
        toolbar.setTitle(R.string.im_chat_qrcode_login_title);
        presenter = new LoginPresenterImpl(this);
        Bundle intentData = getIntent().getExtras();
        // Without the scan link extra there is nothing to log into, so the activity finishes
        // itself.
        if (intentData != null && intentData.containsKey(BUNDLEKEY_SCANURL)){
            rawScanUrl = intentData.getString(BUNDLEKEY_SCANURL);
            // String.replace removes every occurrence of the fixed prefix, so the prefix followed
            // by abc yields abc; a link without the prefix is used unchanged.
            scanUrl = rawScanUrl.replace("http://qrcode.example/s/login/", "");
            // Starts the first request immediately; its result arrives later on the main thread
            // through the LoginView callbacks.
            presenter.login(scanUrl);
        }else {
            finish();
        }
    }

    private void initListeners(){
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            cancelText.setOnClickListener(new CancelClickListener(this));
            rescanButton.setOnClickListener(new RescanClickListener(this));
    }

    @Override
    public void showLoading() {
        // Drops any earlier dialog first, so repeated calls keep at most one dialog referenced.
        dismissLoading();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_loading_detail_please_waiting));
        loadingDialog.setCancelable(true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoginFailed(String info) {
        // Each failure first drops the loading dialog, then swaps the confirm and cancel controls
        // for the failure text and the rescan button.
        dismissLoading();
        // A null or empty message falls back to the generic failure string; the subscribers pass
        // null when the reply is not OK.
        if (TextUtils.isEmpty(info)) {
            failText.setText(R.string.im_chat_qrcode_login_fail);
        }else {
            failText.setText(info);
        }
        failText.setVisibility(View.VISIBLE);
        rescanButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
    }

    @Override
    public void onConfirmSuccess() {
        dismissLoading();
        // After a successful confirmation the screen closes through the same back handling that
        // cancel uses.
        this.onBackPressed();
    }

    @Override
    public void showToast(String toast) {
        dismissLoading();
        // Empty messages are skipped so no blank toast appears.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.display(this, toast);
        }
    }

    private void dismissLoading(){
        // Clearing the field after cancel and dismiss makes later calls no-ops until showLoading
        // creates a new dialog.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void showConfirmInfo(ResultGetApps appResult) {
        // Nothing changes when the result is missing or flagged as an error, so the screen keeps
        // its current state.
        if (appResult != null && !appResult.isErrno()) {
            // The same formatted string with the app name goes to both the toolbar title and the
            // info text.
            toolbar.setTitle(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appResult.getApp_name()));
            infoText.setText(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appResult.getApp_name()));
            infoText.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
        }
    }



}
