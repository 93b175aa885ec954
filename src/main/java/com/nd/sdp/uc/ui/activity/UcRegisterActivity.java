/*
 * Runs sign-up by mobile number. initData reads the org settings and the layout and email flags
 * from the component and login page config. Text watchers keep three flags (mobile valid, SMS code
 * long enough, both passwords long enough) and enable the Next button only when all three are
 * true. Two background tasks do the network work: one sends the SMS code and one registers the
 * user. A successful registration stores the account and user id, fires a success event, then
 * opens the complete-info screen or calls goNextPage; onActivityResult routes later returns from
 * that screen, region choice and email sign-up back into goNextPage.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.sdk.UCManagerFactory;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each field below is filled in onCreate and its helpers; the tasks and watchers read them later,
 * so none may be used before onCreate has run.
 */
public class UcRegisterActivity extends UcBaseActivity {

    private static final String TAG = "UcRegisterActivity";
    /**
     * Request codes used to tell apart the three screens this activity starts for a result;
     * onActivityResult branches on them, so they must stay distinct.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 1;
    private static final int REQUEST_CODE_CHOOSE_REGION = 2;
    private static final int REQUEST_CODE_EMAIL_REGISTER = 3;
    private InputMsgCodeView mInputMsgCode;
    private InputMobileView mInputMobile;
    /**
     * The three flags mHasMsgCode, mHasMobile and mHasPw are written by separate watchers, and
     * each watcher recomputes the Next button state from all three.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    private EditText mEtPW;
    private EditText mEtCheckPW;
    private EditText mEtNickName;
    private String mOrg;
    /**
     * Stays -1 when no usable org_node_id is configured; only values above zero are sent with the
     * registration.
     */
    private long mOrgNodeId;

    private InputMethodManager mInputMethodManager;
    private boolean mHasPw = false;
    private Button mBtnNext;
    private TextView mTvTip;
    private TextView mTvBirthDay;
    private ProgressDialog loginDialog;
    private RegisterUserTask mRegisterUserTask;
    /**
     * Starts at the current date, so the date picker opens on today until the user picks a
     * birthday.
     */
    private Calendar mBirthDay = Calendar.getInstance();
    /**
     * Both the password and its confirmation must reach this length before mHasPw turns true.
     */
    private final int PW_MIN_LENGTH = 6;
    /**
     * When set, the birthday and nickname block is shown and both values are sent in the
     * registration payload.
     */
    private boolean mIsIndia;
    private String PAGE_NAME = this.getClass().getSimpleName();
    private boolean mIsLandscape = false;
    private boolean mOpenRegisterAccountByEmail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Maps the landscape flag to 0 or 1, so any value other than landscape requests portrait.
        int orientation = mIsLandscape ? 0 : 1;
        if (orientation == 0) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initData must run before this point because initComponent uses mIsIndia and the email
        // flag for visibility, and initEvent must follow initComponent because it dereferences the
        // views found there.
        setContentView(R.layout.uc_component_activity_reg);
        setTitle(R.string.uc_component_mobile_register);
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
        // Dismissing here keeps the progress dialog from staying attached once the activity is no
        // longer in front.
        dismissDialog();
    }

    private void initData() {
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        mOrg = componentBase.getProperty("org", "");
        // The node id string is parsed with -1 as the fallback value, which keeps the node id out
        // of the org map.
        mOrgNodeId = StringUtils.parseStringToLong(componentBase.getComponentConfigBean().getProperty("org_node_id", ""), -1L);
        mIsIndia = componentBase.getPropertyBool("is_india", false);

        // The login page config can be absent, and then both flags keep their false defaults.
        IConfigBean loginConfig = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (loginConfig != null) {
            mIsLandscape = loginConfig.getPropertyBool("uc_is_landscape", false);
            mOpenRegisterAccountByEmail = loginConfig.getPropertyBool("open_register_account_by_email", false);
        }

    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mEtPW = (EditText) findViewById(R.id.et_input_pw);
        mEtCheckPW = (EditText) findViewById(R.id.et_check_pw);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtPW.setTypeface(Typeface.DEFAULT);
        mEtCheckPW.setTypeface(Typeface.DEFAULT);
        mTvBirthDay = (TextView) findViewById(R.id.tv_birthday);
        mEtNickName = (EditText) findViewById(R.id.et_nickname);
        // The India-only block holds the birthday and nickname inputs that RegisterUserTask reads.
        findViewById(R.id.vw_reg_ox).setVisibility(mIsIndia ? View.VISIBLE : View.GONE);

        View emailRegister = findViewById(R.id.tv_email_register);
        // INVISIBLE, not GONE, so the hidden link still takes up its layout space.
        emailRegister.setVisibility(mOpenRegisterAccountByEmail ?
                View.VISIBLE : View.INVISIBLE);  //default invisible

        emailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcEmailRegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EMAIL_REGISTER);
            }
        });
    }

    protected void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // The initial region comes from RegionCodeUtil, and the label is the device locale's
        // country name.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(),
                Locale.getDefault().getDisplayCountry());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });

        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mEtPW.addTextChangedListener(mPwWatch);
        mEtCheckPW.addTextChangedListener(mPwWatch);
        // Before sending, a resend checks the network and then requires a non-empty mobile number;
        // each failure shows a toast and sends nothing.
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                } else {
                    SendMsgCodeTask task = new SendMsgCodeTask();
                    task.execute();
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so the toasts and the progress dialog are not
                // covered.
                if (mInputMethodManager != null && UcRegisterActivity.this.getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(UcRegisterActivity.this.getCurrentFocus().getWindowToken(), 0);
                }

                // The raw texts must match exactly, so a trailing space in one field alone makes
                // them differ even though only the trimmed password is strength-checked.
                if (!mEtPW.getText().toString().equals(mEtCheckPW.getText().toString())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                    return;
                }
                // A positive result is used directly as the string resource id for the toast; zero
                // or less lets the flow continue to the network check.
                int pwStrength = UcPasswordUtil.checkPassword(mEtPW.getText().toString().trim());
                if (pwStrength > 0) {
                    GlobalToast.showToast(UcRegisterActivity.this, pwStrength, Toast.LENGTH_SHORT);
                } else if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else {
                    // Prevents double submission: a new task is created only when none exists or
                    // the last one is no longer RUNNING, because an AsyncTask instance cannot be
                    // executed twice.
                    if (null == mRegisterUserTask || mRegisterUserTask.getStatus() != AsyncTask.Status.RUNNING) {
                        mRegisterUserTask = new RegisterUserTask();
                        mRegisterUserTask.execute();
                    }
                }
            }
        });
        mTvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from mBirthDay, whose month is zero-based, the same way
                // onDateSet returns it.
                new DatePickerDialog(v.getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                mBirthDay.set(year, monthOfYear, dayOfMonth);
                                // For example, 5 March 2000 is shown as "05/03/2000"; this
                                // displayed text is later sent as the dob value.
                                mTvBirthDay.setText(DateUtil.getDateFormatString(mBirthDay.getTimeInMillis(), "dd/MM/yyyy"));
                            }
                        }, mBirthDay.get(Calendar.YEAR),
                        mBirthDay.get(Calendar.MONTH),
                        mBirthDay.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    private TextWatcher mMsgCodeWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A code counts once it has at least four characters: "123" gives false and "1234"
            // gives true.
            if (s.length() >= 4) {
                mHasMsgCode = true;
            } else {
                mHasMsgCode = false;
            }

            if (null != mBtnNext) {
                // The button is enabled only when all three flags are true.
                mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mMobileWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Validity is left to InputMobileView, so it can depend on the region currently set
            // there.
            mHasMobile = mInputMobile.isMobileValid();
            if (null != mBtnNext) {
                mBtnNext.setEnabled((mHasPw && mHasMsgCode && mHasMobile) ? true : false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mPwWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same watcher is attached to both fields, so it reads both each time; "abcdef"
            // with "abc" gives false until the confirmation also reaches six characters.
            String pw = mEtPW.getText().toString();
            String checkPw = mEtCheckPW.getText().toString();
            mHasPw = pw.length() >= PW_MIN_LENGTH && checkPw.length() >= PW_MIN_LENGTH;
            if (null != mBtnNext) {
                mBtnNext.setEnabled(!mHasPw || !mHasMsgCode || !mHasMobile ? false : true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Sends the SMS verification code. A ResourceException is kept in the exception field, and
     * onPostExecute branches on that field rather than on the returned Boolean.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
        ResourceException exception;
        private String mMobilePhone;
        private String mCountryCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Inputs are captured on the UI thread in onPreExecute, so doInBackground never
            // touches the views.
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                UCManagerFactory.getUCManager().sendSMSCodeToUser(mMobilePhone, 0, mCountryCode);
                return true;
            } catch (ResourceException e) {
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (null != exception) {
                // Starts from the message UcErrorCodeUtil maps for the exception, with the
                // send-failure text as fallback, then lets known server codes override it.
                int msgId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);
                if (exception.getExtraErrorInfo() != null) {
                    String code = exception.getExtraErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getExtraErrorInfo().getMessage());
                    if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT")) {
                        msgId = R.string.uc_component_input_mobile;
                    } else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                        msgId = R.string.uc_component_mobile_incorrect;
                    } else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                        msgId = R.string.uc_component_mobile_has_register;
                    }

                }
                GlobalToast.showToast(UcRegisterActivity.this, msgId, Toast.LENGTH_SHORT);

            } else {
                if (mInputMsgCode != null) {
                    // On success the resend timer restarts and the tip shows the SMS text followed
                    // by the number; the number's length is passed to processTip along with it.
                    mInputMsgCode.resetTimer();
                }
                if (null != mTvTip) {
                    mTvTip.setText(UcComponentUtils.processTip(UcRegisterActivity.this, getResources().getString(R.string.uc_component_sms_tip) + " "
                            + mInputMobile.getMobilePhone(), mInputMobile.getMobilePhone().length()));
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Ends the flow. A configured register_success_page is opened with a page_close_event query
     * parameter and the activity finishes at once; otherwise finishing waits for the afterLogin
     * callback.
     */
    private void goNextPage() {
        String url = UcComponentUtils.getLoginPageConfig().getProperty("register_success_page", "");
        if (!TextUtils.isEmpty(url)) {
            Logger.i(TAG, "跳转至业务方注册成功页, url = " + url);
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("page_close_event", "uc_register_success_page_close");
            AppFactory.instance().goPage(this, builder.build().toString());
            setResult(RESULT_OK);
            finish();
        } else {
            UcComponentUtils.afterLogin(UcRegisterActivity.this, new OnAfterLoginListener() {
                @Override
                public void onAfterLogin(Context context) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Registers the user. doInBackground returns null on success or the caught ResourceException,
     * and onPostExecute treats null as success.
     */
    private class RegisterUserTask extends AsyncTask<Void, Void, Object> {

        private String mMobilePhone;
        private String mPassword;
        private String mMsgCode;
        private String mBirthDay;
        private String mNickName;
        private String mCountryCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            // The password is sent untrimmed, as typed.
            mPassword = mEtPW.getText().toString();
            mMsgCode = mInputMsgCode.getMsgCode();
            // The birthday is whatever text the view currently shows, in the dd/MM/yyyy form once
            // a date has been picked.
            mBirthDay = mTvBirthDay.getText().toString();
            mNickName = mEtNickName.getText().toString();
            mCountryCode = mInputMobile.getRegionCode();
            showDialog();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The org map holds only the values that are set, so it can be empty when no org,
                // node id or India mode applies.
                Map<String, Object> orgHashMap = new HashMap<>();
                if (!TextUtils.isEmpty(mOrg)) {
                    orgHashMap.put("org_name", mOrg);
                }
                if (mOrgNodeId > 0) {
                    orgHashMap.put("node_id", mOrgNodeId);
                }
                if (mIsIndia) {
                    Map<String, Object> orgExHashMap = new HashMap<>();
                    orgExHashMap.put("dob", mBirthDay);
                    orgHashMap.put("org_exinfo", orgExHashMap);
                    orgHashMap.put("nick_name", mNickName);
                }
                UCManagerFactory.getUCManager().registerUserByMobile(mMobilePhone, mPassword, mMsgCode, mCountryCode, orgHashMap);
                return null;
            } catch (ResourceException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is dismissed first, so it closes on both success and failure.
            dismissDialog();
            if (null != result) {
                // Only ResourceException results produce a toast; any other non-null result is
                // ignored.
                if (result instanceof ResourceException) {
                    ResourceException error = (ResourceException) result;
                    int msgId = UcErrorCodeUtil.getMessageId(error, R.string.uc_component_reg_fail);
                    if (error.getExtraErrorInfo() != null) {
                        String code = error.getExtraErrorInfo().getCode();
                        LogHandler.d(TAG, "RegisterUser failed, code = " + code);
                        LogHandler.d(TAG, "RegisterUser failed, message = " + error.getExtraErrorInfo().getMessage());
                        // Unlike the SMS task, only these two server codes replace the mapped
                        // message here.
                        if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                            msgId = R.string.uc_component_mobile_incorrect;
                        } else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                            msgId = R.string.uc_component_mobile_has_register;
                        }
                    }
                    GlobalToast.showToast(UcRegisterActivity.this, msgId, Toast.LENGTH_SHORT);

                }
            } else {
                // 统计用户注册成功后事件消息
                Log.w("appPerformance", "  UcComponent  uc注册成功事件消息开始 ");
                MapScriptable maps1 = new MapScriptable<>();
                // The success event carries the registered mobile number as its payload.
                maps1.put("mobile", mMobilePhone);
                AppFactory.instance().triggerEvent(UcRegisterActivity.this, "uc_register_success", maps1);
                Log.w("appPerformance", "  UcComponent  end uc注册成功事件消息同步 ");
                UcComponentUtils.sentDataAnalyticsEvent(UcRegisterActivity.this, "uc_register_success", null);
                PreferencesConfig.getInstance(UcRegisterActivity.this).setAccount(mMobilePhone);
                // uidChanged must be computed before setUId overwrites the stored id, or the
                // comparison would always be false.
                boolean uidChanged = PreferencesConfig.getInstance(UcRegisterActivity.this).getUId() != UCManagerFactory.getUCManager().getCurrentUserId();
                PreferencesConfig.getInstance(UcRegisterActivity.this).setUId(UCManagerFactory.getUCManager().getCurrentUserId());
                PreferencesConfig.getInstance(UcRegisterActivity.this).setAutoLogin(true);
                // The org name is stored only outside the auth SDK mode, next to the local DAO
                // switch.
                if (!UCManagerFactory.isAuthSdk()) {
                    // This compares the previously stored id with the current id from the manager.
                    // Only when they differ is local DAO use switched off.
                    if(uidChanged){
                        UCDaoFactory.getInstance().withLocal(false);
                    }
                    PreferencesConfig.getInstance(UcRegisterActivity.this).setOrgName(mOrg);
                }

                // The login config is read again here so that the complete-info choice reflects
                // the config at the moment of success.
                IConfigBean loginConfig = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
                boolean openNeedCompleteUserInfo = false;
                if (loginConfig != null) {
                    openNeedCompleteUserInfo = loginConfig.getPropertyBool("open_need_complete_userinfo", false);
                }
                if (openNeedCompleteUserInfo) {
                    // The "register" extra tells the complete-info screen where it was opened
                    // from; its result comes back as REQUEST_CODE_COMPLETE_INFO.
                    Intent completeIntent = new Intent(UcRegisterActivity.this, UcCompleteInfoActivity.class);
                    completeIntent.putExtra("complete_info", "register");
                    UcRegisterActivity.this.startActivityForResult(completeIntent, REQUEST_CODE_COMPLETE_INFO);
                } else {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
                    goNextPage();
                }
            }
        }
    }

    private void dismissDialog() {
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
    }

    /**
     * Reuses a single dialog instance, creating it only on first use.
     */
    private void showDialog() {
        if (null == loginDialog) {
            loginDialog = new ProgressDialog(this);
            loginDialog.setMessage(getString(R.string.uc_component_loading));
        }
        loginDialog.show();
    }

    @Override
    protected void onDestroy() {
        // References are cleared inside a try block so that any exception is only printed and
        // super.onDestroy always runs.
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(UcRegisterActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mRegisterUserTask = null;
            mEtPW = null;
            mEtCheckPW = null;
            mOrg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // goNextPage runs after the complete-info screen returns, whatever its result code.
        if (requestCode == REQUEST_CODE_COMPLETE_INFO) {
            goNextPage();
        } else if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
            if (resultCode == RESULT_OK && null != data) {
                // The region code defaults to 0 when the extra is absent, and 0 is rejected by the
                // check below together with an empty display name.
                int regionCode = data.getIntExtra("RegionCode", 0);
                String regionDisplayName = data.getStringExtra("RegionDisplayName");
                if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                    mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
                    // The mobile validity is recomputed because the region just changed, and the
                    // button state is refreshed from all three flags.
                    mHasMobile = mInputMobile.isMobileValid();
                    if (null != mBtnNext) {
                        mBtnNext.setEnabled((mHasPw && mHasMsgCode && mHasMobile) ? true : false);
                    }
                }
            }
        }
        else if(requestCode == REQUEST_CODE_EMAIL_REGISTER){
            // Email sign-up moves on only with RESULT_OK; a cancel leaves the user on this screen.
            if(resultCode == RESULT_OK) {
                goNextPage();
            }
        }
    }

}
